/*
 * Runs a five-step network safety check screen driven by WifiSafePresent. The presenter is started
 * once on the first onResume and stopped in onDestroy, and it reports progress by calling setState
 * with step indexes 0 to 4. Each state marks one step done by showing its selected background and
 * hiding its spinner, then starts the next step's spinner. State 4 finishes the last step, opens
 * WifiOpResultActivity with OpResult(1) and closes this screen. Back presses are ignored, so the
 * check only ends through state 4 or destruction.
 */
package com.free.connect.wifi.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.channel.ActivityWifiSafeCheckBinding
import app.channel.MvpActivity
import app.channel.core.base.SafeCheckBasePresent
import app.channel.core.base.SafeCheckView
import com.free.connect.wifi.R
import com.free.connect.wifi.data.OpResult
import com.free.connect.wifi.presenter.WifiSafePresent

class WifiSafeCheckActivity : MvpActivity<SafeCheckView, SafeCheckBasePresent>(), SafeCheckView {


    override fun createPresenter() {
        setPresenter(WifiSafePresent())
    }

    /**
     * The presenter gets lifecycleScope, so coroutines it launches there are cancelled when this
     * activity is destroyed.
     */
    override fun scope(): LifecycleCoroutineScope = lifecycleScope

    /**
     * Keeps the presenter from restarting when the activity resumes again after being paused; as a
     * plain field, it starts out false in a recreated instance.
     */
    var checkStarted = false

    override fun setState(state: Int) {
        // Once state 4 has called finish(), later callbacks are dropped, so a second result screen
        // cannot be opened.
        if (isFinishing) return

        // Steps run listen (0), fish (1), secret (2), strip (3), dns (4). For example, state 2
        // marks secret done, then shows the strip spinner and hides the strip background.
        when (state) {
            4 -> {
                dataBinding.safeCheckDnsBg.isVisible = true
                dataBinding.safeCheckDnsBg.isSelected = true
                dataBinding.safeCheckDnsProgress.isVisible = false

                startActivity(Intent(this, WifiOpResultActivity::class.java).apply {
                    // Code 1 makes WifiOpResultActivity show only its fixed "safe" texts.
                    putExtra("data", OpResult(1))
                })

                finish()

            }
            3 -> {
                dataBinding.safeCheckStripBg.isVisible = true
                dataBinding.safeCheckStripBg.isSelected = true
                dataBinding.safeCheckStripProgress.isVisible = false
                dataBinding.safeCheckDnsProgress.isVisible = true

                // The next step's background stays hidden until its own state arrives, so only its
                // spinner is visible meanwhile.
                dataBinding.safeCheckDnsBg.isVisible = false
            }
            2 -> {
                dataBinding.safeCheckSecretBg.isVisible = true
                dataBinding.safeCheckSecretBg.isSelected = true
                dataBinding.safeCheckSecretProgress.isVisible = false
                dataBinding.safeCheckStripProgress.isVisible = true

                dataBinding.safeCheckStripBg.isVisible = false
            }
            1 -> {
                dataBinding.safeCheckFishBg.isVisible = true
                dataBinding.safeCheckFishBg.isSelected = true
                dataBinding.safeCheckFishProgress.isVisible = false
                dataBinding.safeCheckSecretProgress.isVisible = true

                dataBinding.safeCheckSecretBg.isVisible = false
            }
            0 -> {
                dataBinding.safeCheckListenBg.isVisible = true
                dataBinding.safeCheckListenBg.isSelected = true
                dataBinding.safeCheckListenProgress.isVisible = false
                dataBinding.safeCheckFishProgress.isVisible = true

                dataBinding.safeCheckFishBg.isVisible = false
            }
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled while the check runs.
    }


    override fun onResume() {
        super.onResume()
        if (!checkStarted) {
            checkStarted = true
            // onCreate has already set dataBinding by this point, so setState calls from the
            // presenter can use it.
            getPresenter().start()
        }
    }

    lateinit var dataBinding: ActivityWifiSafeCheckBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_wifi_safe_check)

    }


    override fun onDestroy() {
        super.onDestroy()
        // The presenter is stopped on destroy, after the lifecycle scope is cancelled by
        // super.onDestroy().
        getPresenter().stop()
    }

}
