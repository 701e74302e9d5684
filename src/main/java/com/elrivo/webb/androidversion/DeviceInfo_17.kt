package com.elrivo.webb.androidversion

import android.content.Context

/**
 *
 * android 4.2
 */
open class DeviceInfo_17(context: Context) : DeviceInfo_16(context) {

}
