package app.channel

/**
 * What the DeviceInfo_* classes read from the device, one class per Android version.
 */
interface DeviceInfo {
    fun getAndroidId(): String

    fun getSimOperator(): String

    fun getNetworkType(): String

    fun getWifiMacAddress(): String
}
