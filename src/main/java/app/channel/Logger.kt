/*
 * Writes to the Android log. Debug, error and info messages use one fixed tag, while a Writer from
 * forTag logs at info level under the caller's tag.
 */
package app.channel

import android.util.Log

object Logger {
    private const val TAG = "WifiHelper"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun forTag(tag: String): Writer = Writer(tag)

    class Writer(private val tag: String) {
        fun write(message: String) {
            Log.i(tag, message)
        }
    }
}
