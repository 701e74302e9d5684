package app.channel

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The battery scan screen: the scan's progress, each app found, and the end of the scan.
 */
interface BatteryScanView {
    val lifecycleScope: LifecycleCoroutineScope

    fun updateProgress(progress: Int)

    fun addAppInfo(item: AppItem)

    fun onCheckFinished()
}
