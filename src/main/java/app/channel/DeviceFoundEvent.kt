package app.channel

import com.free.connect.wifi.data.WifiDevice

/**
 * A device found on the local network during a device scan.
 */
class DeviceFoundEvent(val device: WifiDevice)
