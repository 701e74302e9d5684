package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 8.1
 */
open class DeviceInfo_27(context: Context) : DeviceInfo_26(context)
