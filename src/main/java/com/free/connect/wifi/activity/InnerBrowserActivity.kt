/*
 * In-app web view screen opened through start with a title and a URL; onCreate hands the web view
 * to the presenter, shows the title and loads the URL.
 */
package com.free.connect.wifi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.channel.ActivityInnerBrowserBinding
import app.channel.InnerBrowserPresent
import app.channel.InnerBrowserPresenter
import app.channel.MvpActivity
import app.channel.SettingView
import com.free.connect.wifi.R

class InnerBrowserActivity : MvpActivity<Any, InnerBrowserPresenter>(), SettingView {

    lateinit var dataBinding: ActivityInnerBrowserBinding

    override fun initPresenter() {
        setPresenter(InnerBrowserPresent())
    }

    /**
     * System back first walks the web view's history, whereas the toolbar button closes the screen
     * at once.
     */
    override fun onBackPressed() {
        if (dataBinding.innerWebView.canGoBack()) {
            dataBinding.innerWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_inner_browser)

        presenter.attachWebView(dataBinding.innerWebView)
        dataBinding.backButton.setOnClickListener {
            finish()
        }

        // A missing title extra leaves the title text empty.
        val title = intent.getStringExtra("title")
        dataBinding.browserTitle.text = title

        val url = intent.getStringExtra("url")
        // Throws if the activity is started without a url extra; start always supplies one.
        dataBinding.innerWebView.loadUrl(url!!)
    }

    companion object {
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, InnerBrowserActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
