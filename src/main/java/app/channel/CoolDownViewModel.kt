package app.channel

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import com.free.connect.wifi.BaseApplication

/**
 * Cool down: stops the background apps and measures how far the battery temperature falls.
 */
class CoolDownViewModel(application: Application) : AndroidViewModel(application) {
    private var temperatureBefore = 0

    /** Notes the battery temperature, then stops the background processes of the installed apps. */
    fun startCoolDown() {
        val app = getApplication<Application>()
        temperatureBefore = batteryTemperature()
        AppDataReader.stopApps(app, BaseApplication.items ?: AppDataReader.loadPackages(app, app.packageName))
    }

    /** How far the battery temperature fell since startCoolDown(), in °C; 0 when it did not. */
    fun getCoolDownResult(): Double = (temperatureBefore - batteryTemperature()).coerceAtLeast(0) / 10.0

    /** The battery temperature in tenths of a °C, from the battery's last broadcast. */
    private fun batteryTemperature(): Int {
        val battery = getApplication<Application>().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
    }
}
