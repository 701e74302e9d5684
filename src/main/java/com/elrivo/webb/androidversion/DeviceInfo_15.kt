package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 4.0.3
 */
open class DeviceInfo_15(context: Context) : DeviceInfo_14(context)
