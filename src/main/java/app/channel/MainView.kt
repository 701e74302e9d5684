package app.channel

import android.net.wifi.ScanResult
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The main screen as its presenter and the Wi-Fi list see it.
 */
interface MainView {
    fun getLifecycleScope(): LifecycleCoroutineScope

    fun openWifiDetail(wifiDetail: ScanResult)

    fun updateWifiList(list: List<ScanResult>)
}
