package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 9.0
 */
open class DeviceInfo_28(context: Context) : DeviceInfo_27(context)
