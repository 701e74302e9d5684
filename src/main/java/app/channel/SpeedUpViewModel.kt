package app.channel

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.free.connect.wifi.BaseApplication

/**
 * Phone speed-up: stops the background apps and measures the memory this frees.
 */
class SpeedUpViewModel(application: Application) : AndroidViewModel(application) {
    private var availableBefore = 0L

    /** Notes the free memory, then stops the background processes of the installed apps. */
    fun startSpeedUp() {
        val app = getApplication<Application>()
        availableBefore = memoryInfo().availMem
        AppDataReader.stopApps(app, BaseApplication.items ?: AppDataReader.loadPackages(app, app.packageName))
    }

    /** The memory freed since startSpeedUp(), in percent of the total memory; 0 when none was. */
    fun getSpeedUpResult(): Double {
        val info = memoryInfo()
        return (info.availMem - availableBefore).coerceAtLeast(0L) * 100.0 / info.totalMem
    }

    private fun memoryInfo(): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (getApplication<Application>().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info
    }
}
