/*
 * Keeps booleans and strings in one private preferences file, which init opens.
 */
package app.channel

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, in one SharedPreferences file. BaseApp gives it the context.
 */
object PreferenceStore {
    /**
     * Null until init runs. Before then, every put is dropped and the getters return false or
     * null.
     */
    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    fun put(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun put(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getBoolean(key: String): Boolean = preferences?.getBoolean(key, false) ?: false

    fun getString(key: String): String? = preferences?.getString(key, null)
}
