package com.elrivo.webb.androidversion

import android.content.Context

/**
 * android 7.1
 */
open class DeviceInfo_25(context: Context) : DeviceInfo_24(context)
