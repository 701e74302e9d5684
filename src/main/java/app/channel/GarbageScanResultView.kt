package app.channel

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The garbage result screen: the count-down before the clean, the clean's background state and
 * progress per kind, and its end.
 */
interface GarbageScanResultView {
    fun viewScope(): LifecycleCoroutineScope

    fun onCountdown(time: String)

    fun startClean()

    fun onBackgroundState(state: Int)

    fun onCleanProgress(progress: Long, type: Int)

    fun onCleanFinished()
}
