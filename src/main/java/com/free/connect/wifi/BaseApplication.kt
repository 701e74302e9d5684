/*
 * Application entry point that keeps static handles to itself and, only in the main process, sets
 * up the Wi-Fi wrapper, the default EventBus and WorkManager, then schedules the speed-up work.
 */
package com.free.connect.wifi

import android.content.Context
import android.os.Process
import androidx.work.Configuration
import androidx.work.WorkManager
import app.channel.AppItem
import app.channel.BaseApp
import app.channel.EventBusIndex
import app.channel.ProcessUtils
import com.free.connect.wifi.manager.WifiManagerWrapper
import com.free.connect.wifi.work.UpdateSpeedupWorker
import org.greenrobot.eventbus.EventBus

class BaseApplication : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        // Set in every process, unlike context, which stays null outside the main process.
        instance = this

        val processName = ProcessUtils.getProcessName(this, Process.myPid())
        // Processes whose name differs from the package name skip the setup below, so it runs
        // once, in the main process.
        if (processName == this.packageName) {
            context = this
            // 初始化 WifiManager
            WifiManagerWrapper.init(this)

            // 初始化 EventBus
            EventBus.builder().apply {
                addIndex(EventBusIndex())
                installDefaultEventBus()
            }

            // No manifest merging brings WorkManager's own start-up provider, so the app starts it.
            WorkManager.initialize(this, Configuration.Builder().build())
            UpdateSpeedupWorker.enqueueWork(this)
        }
    }

    companion object {
        var instance: BaseApplication? = null
        var context: Context? = null
        var items: List<AppItem>? = null
    }
}
