/*
 * Supplies device identifiers and network state to the DeviceInfo interface from Android system
 * services. The connectivity and telephony managers are fetched from the context on first use and
 * cached in fields, without synchronization. Network type comes from the active NetworkInfo, and
 * the MAC address from the network interface list. The later-API subclasses inherit these methods.
 */
package com.elrivo.webb.androidversion

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager

import app.channel.DeviceInfo

import java.net.NetworkInterface
import java.util.Collections

/**
 * android 4.0
 */
open class DeviceInfo_14(private val context: Context) : DeviceInfo {

    private var connectivityManager: ConnectivityManager? = null

    fun getConnectivityManager(): ConnectivityManager {
        // The lookup runs only while the field is null, and the !! below relies on this
        // assignment.
        if (connectivityManager == null) {
            connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        return connectivityManager!!
    }

    private var telephonyManager: TelephonyManager? = null

    fun getTelephonyManager(): TelephonyManager {
        if (telephonyManager == null) {
            telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }

        return telephonyManager!!
    }

    override fun getAndroidId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    override fun getSimOperator(): String {
        return getTelephonyManager().simOperator
    }

    override fun getNetworkType(): String {
        // Starting at "other" means that no network, a disconnected network or an unlisted type
        // such as ethernet all return "other".
        var netType = "other"
        val networkInfo =
            getConnectivityManager().activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            val nType = networkInfo.type
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = "cell"
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi"
            } else if (nType == ConnectivityManager.TYPE_BLUETOOTH) {
                netType = "bluetooth"
            }
        }
        return netType
    }

    // MAC address of the wlan0 interface as colon-separated hex, or "" if unavailable
    override fun getWifiMacAddress(): String {
        try {
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Matches the name case-insensitively and skips every other interface.
                if (!nif.name.equals("wlan0", ignoreCase = true)) continue

                // A null hardware address ends the search at once with "" rather than trying
                // further interfaces.
                val macBytes = nif.hardwareAddress ?: return ""

                val mac = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two lowercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF give "0a:ff:". Negative bytes still give two digits, because %x formats
                    // a Byte as unsigned.
                    mac.append(String.format("%02x:", b))
                }
                if (mac.isNotEmpty()) {
                    // Removes the trailing colon; an empty byte array skips this and yields "".
                    mac.deleteCharAt(mac.length - 1)
                }
                return mac.toString()
            }
        } catch (ex: Exception) {
            // Any failure, such as a null enumeration reaching Collections.list, falls through to
            // return "".
            ex.printStackTrace()
        }
        return ""
    }

}
