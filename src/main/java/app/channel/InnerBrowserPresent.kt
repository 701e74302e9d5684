package app.channel

import android.webkit.WebView
import android.webkit.WebViewClient

class InnerBrowserPresent : InnerBrowserPresenter() {
    override fun attachWebView(webView: WebView) {
        // With a client, the links a page follows load in this WebView (and enter its history)
        // instead of going out to a browser app.
        webView.webViewClient = WebViewClient()
    }
}
