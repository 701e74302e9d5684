/*
 * Replaces network-type detection with a version based on the NetworkCapabilities of the active
 * Network. Every other method is inherited from DeviceInfo_14.
 */
package com.elrivo.webb.androidversion

import android.content.Context
import android.net.NetworkCapabilities

/**
 * android 6.0
 */
open class DeviceInfo_23(context: Context) : DeviceInfo_22(context) {

    override fun getNetworkType(): String {
        var netType = "other"
        val networkCapabilities =
            getConnectivityManager().getNetworkCapabilities(getConnectivityManager().activeNetwork)
        if (networkCapabilities != null) {
            // Transports are tested in the order wifi, cellular, bluetooth, so a network reporting
            // both wifi and cellular yields "wifi". Null capabilities, as with no active network,
            // leave "other".
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    netType = "wifi"
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    netType = "cell"
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                    netType = "bluetooth"
                }
            }
        }

        return netType
    }

}
