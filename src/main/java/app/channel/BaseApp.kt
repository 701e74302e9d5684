package app.channel

import android.app.Application

/**
 * Base of the app's Application: sets up the settings store in every process.
 */
open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        PreferenceStore.init(this)
    }
}
