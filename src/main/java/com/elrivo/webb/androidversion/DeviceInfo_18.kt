package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 4.3
 */
open class DeviceInfo_18(context: Context) : DeviceInfo_17(context)
