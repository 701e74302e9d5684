package app.channel

import com.free.connect.wifi.data.WifiDevice

/**
 * The scan's result list; a null list shows nothing.
 */
class DeviceResultAdapter : DeviceScanAdapter() {
    fun setData(list: ArrayList<WifiDevice>?) {
        devices.clear()
        list?.let { devices.addAll(it) }
        notifyDataSetChanged()
    }
}
