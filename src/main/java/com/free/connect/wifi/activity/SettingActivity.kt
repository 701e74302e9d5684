/*
 * Settings screen that only wires click handlers. Back returns, two document links open in
 * InnerBrowserActivity with titles from string resources, and feedback opens FeedbackActivity. The
 * screen also fills in the version label.
 */
package com.free.connect.wifi.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.channel.MvpActivity
import app.channel.ActivitySettingBinding
import app.channel.SettingPresent
import app.channel.SettingPresenter
import app.channel.SettingView
import com.free.connect.wifi.R

class SettingActivity : MvpActivity<Any, SettingPresenter>(), SettingView {

    lateinit var binding: ActivitySettingBinding

    override fun createPresenter() {
        presenter = SettingPresent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        binding.activityBack.setOnClickListener {
            onBackPressed()
        }
        binding.settingPrivacy.setOnClickListener {
            // The title comes from a localized string, but the URL is fixed in code, so changing
            // the page means editing this call.
            InnerBrowserActivity.start(this, getString(R.string.privacy),
                "http://docs.example/app_privacy.html")
        }
        binding.settingUserPolicy.setOnClickListener {
            InnerBrowserActivity.start(this, getString(R.string.user_policy),
                "http://docs.example/app_user.html")
        }
        // The version text is a literal rather than a value read from the package, so it must be
        // updated by hand whenever the app version changes.
        binding.settingAppDesc.setText("V1.0.2")
        binding.settingFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }

}
