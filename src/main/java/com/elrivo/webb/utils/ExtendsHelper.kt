/*
 * Helpers that post a callback to the main thread after a delay and render an MD5 digest as
 * uppercase hex.
 */
package com.elrivo.webb.utils

import android.os.Handler
import android.os.Looper
import java.security.MessageDigest

fun runDelayed(delayMillis: Long, cb: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
        override fun run() {
            cb.invoke()
        }
    }, delayMillis)
}

/**
 * Each byte becomes two uppercase digits, so a byte of -1 gives "FF".
 */
fun ByteArray.hex(): String = joinToString(separator = "") { "%02X".format(it) }

fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    return bytes.hex()
}
