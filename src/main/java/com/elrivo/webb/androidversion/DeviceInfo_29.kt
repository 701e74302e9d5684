package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 10.0
 */
open class DeviceInfo_29(context: Context) : DeviceInfo_28(context)
