package app.channel

/**
 * Wi-Fi state: -1 off, 0 on and not connected, 1 connected to ssid, 2 no location permission.
 */
data class WifiStateEvent(var state: Int, val ssid: String?)
