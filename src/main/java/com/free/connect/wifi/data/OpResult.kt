/*
 * Wraps an integer result code with an optional array of names and moves both across Android
 * Parcels. The Parcel constructor reads the int and then the string array, the same order
 * writeToParcel writes them. Equality, hashing and the text form use the code alone.
 */
package com.free.connect.wifi.data

import android.os.Parcel
import android.os.Parcelable

class OpResult(val code: Int) : Parcelable {
    /**
     * Stays null when only a code is given; it is set only by the secondary constructor or when
     * read from a Parcel.
     */
    var names: Array<String?>? = null
        private set

    constructor(code: Int, names: Array<String?>?) : this(code) {
        this.names = names
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
        names = parcel.createStringArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeStringArray(names)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpResult) return false

        // Names are ignored here, so OpResult(1, arrayOf("a")) equals OpResult(1).
        return code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "OpResult(code=$code)"
    }

    /**
     * The companion is named CREATOR because Android's Parcelable machinery looks for that field
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<OpResult> {
        override fun createFromParcel(parcel: Parcel): OpResult {
            return OpResult(parcel)
        }

        override fun newArray(size: Int): Array<OpResult?> {
            return arrayOfNulls(size)
        }
    }
}
