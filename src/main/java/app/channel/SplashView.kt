/*
 * Callbacks the splash presenter drives: progress updates, then the privacy dialog or the main
 * screen.
 */
package app.channel

import androidx.lifecycle.LifecycleCoroutineScope

interface SplashView {
    fun getLifecycleScope(): LifecycleCoroutineScope

    fun updateProgress(progress: Int)

    fun showPrivacyDialog()

    fun navigateToMain()
}
