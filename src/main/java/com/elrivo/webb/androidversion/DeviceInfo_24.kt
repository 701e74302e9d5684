package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 7.0
 */
open class DeviceInfo_24(context: Context) : DeviceInfo_23(context)
