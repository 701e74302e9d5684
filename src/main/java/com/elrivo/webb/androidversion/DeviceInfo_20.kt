package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 4.4w
 */
open class DeviceInfo_20(context: Context) : DeviceInfo_19(context)
