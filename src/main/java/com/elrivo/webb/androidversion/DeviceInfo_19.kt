package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 4.4
 */
open class DeviceInfo_19(context: Context) : DeviceInfo_18(context)
