package app.channel

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The battery result screen: the count-down, then the power save, which the presenter waits for.
 */
interface ResultView {
    val lifecycleScope: LifecycleCoroutineScope

    fun setCountText(text: String)

    fun onCountDownFinished()

    fun isPowerSaveActive(): Boolean

    fun onPowerSaveFinished()
}
