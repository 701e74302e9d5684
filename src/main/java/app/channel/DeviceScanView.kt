package app.channel

import androidx.lifecycle.LifecycleCoroutineScope
import com.free.connect.wifi.data.WifiDevice

/**
 * The device scan screen: the scope the scan runs in, and the list it ends with (own device first).
 */
interface DeviceScanView {
    fun coroutineScope(): LifecycleCoroutineScope

    fun onDevicesFound(devices: ArrayList<WifiDevice>)
}
