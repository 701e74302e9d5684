package app.channel

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The network speed-up screen as its presenter (TaskController) sees it.
 */
interface NetSpeedUpView {

    fun getLifecycleScope(): LifecycleCoroutineScope

    fun showStep(step: Int)

    fun showSkipResult()
}
