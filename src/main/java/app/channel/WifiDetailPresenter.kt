package app.channel

import android.content.Context
import android.net.wifi.ScanResult

/**
 * Presenter of the Wi-Fi detail screen: connects to the network shown, and keeps the screen
 * subscribed to the connect outcome from onCreate to onDestroy.
 */
abstract class WifiDetailPresenter : BasePresenter<WifiDetailView>() {
    abstract fun connect(scanResult: ScanResult, password: String?, passwordError: Boolean)

    abstract fun onCreate(context: Context)

    abstract fun onDestroy(context: Context)
}
