package app.channel

import android.content.Context
import android.net.wifi.ScanResult
import com.free.connect.wifi.manager.WifiManagerWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class WifiDetailPresent : WifiDetailPresenter() {
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Hands the network to the Wi-Fi manager off the main thread; after a wrong password the saved
     * entry is forgotten first. The outcome arrives later as WifiConnectEvent from the receivers.
     */
    override fun connect(scanResult: ScanResult, password: String?, passwordError: Boolean) {
        scope.launch {
            val started = WifiManagerWrapper.connectWifi(scanResult.SSID, password, passwordError)
            Logger.debug("connect ${scanResult.SSID}: $started")
        }
    }

    override fun onCreate(context: Context) {
        EventBus.getDefault().register(context)
    }

    override fun onResume(context: Context) {
        WifiManagerWrapper.registerReceivers(context)
    }

    override fun onPause(context: Context) {
        WifiManagerWrapper.unregisterReceivers(context)
    }

    override fun onDestroy(context: Context) {
        EventBus.getDefault().unregister(context)
        scope.cancel()
    }
}
