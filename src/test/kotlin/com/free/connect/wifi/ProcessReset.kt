package com.free.connect.wifi

import androidx.work.impl.WorkManagerImpl
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric starts a new BaseApplication for every test in one JVM, where a device starts it once
 * per process. Before each test's application starts, this clears what that start installs once per
 * process: EventBus's default bus and WorkManager's instance (listed in META-INF/services).
 */
class ProcessReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        clear(EventBus::class.java, "defaultInstance")
        clear(WorkManagerImpl::class.java, "sDelegatedInstance", "sDefaultInstance")
    }

    private fun clear(type: Class<*>, vararg fields: String) {
        for (name in fields) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
