package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 4.1
 */
open class DeviceInfo_16(context: Context) : DeviceInfo_15(context)
