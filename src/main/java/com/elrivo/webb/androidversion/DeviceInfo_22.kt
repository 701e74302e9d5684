package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 5.1
 */
open class DeviceInfo_22(context: Context) : DeviceInfo_21(context)
