package app.channel.core.base

import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The Wi-Fi safety check screen as its presenter sees it.
 */
interface SafeCheckView {

    fun scope(): LifecycleCoroutineScope

    fun setState(state: Int)
}
