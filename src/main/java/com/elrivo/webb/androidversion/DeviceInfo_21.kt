package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 5.0
 */
open class DeviceInfo_21(context: Context) : DeviceInfo_20(context)
