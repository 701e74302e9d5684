package app.channel

/**
 * Outcome of a connect attempt: 1 connected to ssid, -1 wrong password.
 */
class WifiConnectEvent(val status: Int, val ssid: String?)
