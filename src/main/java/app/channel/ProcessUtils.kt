package app.channel

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {
    /**
     * Name of the app's process with the given pid, or null when the system does not list it.
     */
    fun getProcessName(context: Context, pid: Int): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
