package app.channel

import android.webkit.WebView

/**
 * Presenter of the in-app browser. attachWebView is called before the first page loads.
 */
abstract class InnerBrowserPresenter : BasePresenter<SettingView>() {
    abstract fun attachWebView(webView: WebView)
}
