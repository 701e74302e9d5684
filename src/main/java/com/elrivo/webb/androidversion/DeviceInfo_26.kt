package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 8.0
 */
open class DeviceInfo_26(context: Context) : DeviceInfo_25(context)
