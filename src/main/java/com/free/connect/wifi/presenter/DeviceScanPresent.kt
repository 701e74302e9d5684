/*
 * Scans for devices on a background coroutine kept in job, so stopScan can cancel it. The local
 * device is announced first over EventBus and then placed at the head of the scan result, which
 * reaches the view on the main thread.
 */
package com.free.connect.wifi.presenter

import app.channel.DeviceScanPresenter
import app.channel.DeviceFoundEvent
import com.free.connect.wifi.BaseApplication
import com.free.connect.wifi.R
import com.free.connect.wifi.data.WifiDevice
import com.free.connect.wifi.manager.WifiManagerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DeviceScanPresent : DeviceScanPresenter() {
    var job: Job? = null
    override fun startScan() {
        job = view?.coroutineScope()?.launch(Dispatchers.Default) {
            // localIp is asserted non-null, so a missing address throws here before anything is
            // posted.
            val hostIP = WifiManagerWrapper.localIp!!
            val meDevice = WifiDevice(
                BaseApplication.instance?.getString(R.string.my_device)!!, hostIP
            )
            EventBus.getDefault().post(DeviceFoundEvent(meDevice))
            val devices = WifiManagerWrapper.scanWifiDevice(hostIP, 1, 254)
            // Index 0 keeps the local device first in the list the view receives.
            devices.add(0, meDevice)
            // The view callback is switched to Main because the scan runs on Default.
            withContext(Dispatchers.Main) { view?.onDevicesFound(devices) }
        }
    }

    override fun stopScan() {
        job?.cancel()
    }


}
