/*
 * Describes a device by name and IP address plus optional extra text, and carries it across
 * Parcels. The fields are written and read in the order name, ip, extraInfo.
 */
package com.free.connect.wifi.data

import android.os.Parcel
import android.os.Parcelable

class WifiDevice(val name: String, val ip: String) : Parcelable {
    var extraInfo: String? = null

    /**
     * Since name and ip are non-null, !! turns a missing string in the parcel into a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
        extraInfo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(ip)
        parcel.writeString(extraInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiDevice) return false

        // extraInfo takes no part in equality or hashing, so two devices that differ only there
        // compare equal and hash alike.
        return name == other.name && ip == other.ip
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines the two hashes with the usual 31 multiplier and covers the same fields that
        // equals compares.
        result = 31 * result + ip.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiDevice(name=$name, ip=$ip)"
    }

    companion object CREATOR : Parcelable.Creator<WifiDevice> {
        override fun createFromParcel(parcel: Parcel): WifiDevice {
            return WifiDevice(parcel)
        }

        override fun newArray(size: Int): Array<WifiDevice?> {
            return arrayOfNulls(size)
        }
    }
}
