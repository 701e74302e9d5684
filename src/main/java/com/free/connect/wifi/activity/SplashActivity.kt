/*
 * Shows a splash screen whose progress bar the presenter drives through updateProgress. Once the
 * main thread is first idle, the presenter is prepared and started, and it may then call
 * showPrivacyDialog or navigateToMain. Agreeing to the privacy dialog records the choice. On API
 * 23 and up it also requests location and storage permissions, and the permission result always
 * leads on to MainActivity.
 */
package com.free.connect.wifi.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.channel.MvpActivity
import app.channel.PreferenceStore
import app.channel.PrivacyDialog
import app.channel.ActivitySplashBinding
import app.channel.SplashPresenter
import app.channel.SplashView
import com.free.connect.wifi.R
import com.free.connect.wifi.presenter.SplashPresent

class SplashActivity : MvpActivity<SplashView, SplashPresenter>(), SplashView {

    lateinit var binding: ActivitySplashBinding

    override fun createPresenter() {
        presenter = SplashPresent()
    }

    override fun getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope

    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish() removes the splash from the back stack, so going back from MainActivity does
        // not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // The handler runs once the main queue is first idle, after layout inflation and any
        // pending messages. Returning false removes it, so prepare() and startProgress() run only
        // once.
        Looper.myQueue().addIdleHandler(object: MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                presenter.prepare()
                presenter.startProgress()
                return false
            }
        })
    }

    override fun updateProgress(progress: Int) {
        binding.splashLoadingProgress.setProgress(progress)
    }

    override fun showPrivacyDialog() {
        if (isFinishing) {
            return
        }
        val dialog = PrivacyDialog(this, R.style.NormalDialogTheme)
        dialog.setCallback(object: PrivacyDialog.Callback {
            override fun onAgree() {
                // The agreement is saved before permissions are requested, so it stays recorded
                // even if the user then denies them.
                PreferenceStore.put("ask_user_privacy", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 233 must match the check in onRequestPermissionsResult, which
                    // is the only place this branch opens MainActivity.
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE), 233)
                } else {
                    // Below API 23 permissions are granted at install, so main opens at once.
                    navigateToMain()
                }
            }
        })
        // Any exception thrown by show() is swallowed, and nothing else is done here.
        try {
            dialog.show()
        } catch (ignore: Exception) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The loop stops at the first denied result but does nothing else, so navigateToMain runs
        // whether or not the permissions were granted.
        if (requestCode == 233) {
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {

                } else {
                    break
                }
            }
            navigateToMain()
        }
    }

}
