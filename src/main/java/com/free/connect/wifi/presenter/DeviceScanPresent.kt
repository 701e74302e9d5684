package com.free.connect.wifi.presenter

import app.channel.BaseDevicePresenter
import app.channel.DeviceFoundEvent
import app.channel.DeviceView
import app.channel.EventHub
import com.free.connect.wifi.BaseApplication
import com.free.connect.wifi.R
import com.free.connect.wifi.data.WifiDevice
import com.free.connect.wifi.manager.WifiManagerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeviceScanPresent : BaseDevicePresenter<DeviceView>() {
    var job: Job? = null
    override fun startCheck() {
        job = view?.lifecycleScope?.launch(Dispatchers.Default) {
            val andManager = WifiManagerWrapper
            // Throws if no local IP is known, ending the scan before anything is posted.
            val hostIP = andManager.localIp!!
            val meDevice = WifiDevice(
                BaseApplication.baseApplication?.getString(R.string.my_device)!!, hostIP
            )
            // Posted before the scan starts, so listeners get the own device at once, without
            // waiting for the network scan.
            EventHub.getDefault().post(DeviceFoundEvent(meDevice))
            val devices = andManager.scanWifiDevice(hostIP, 2, 255)
            // Puts the own device first in the shown list; the scan result must be a mutable list.
            devices.add(0, meDevice)
            view?.showDevices(devices)
        }
    }

    override fun stop() {
        job?.cancel()
    }


}
