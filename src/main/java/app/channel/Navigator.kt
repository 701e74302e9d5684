package app.channel

import android.os.Bundle

/**
 * Opens the screen named by dest in the container, with its arguments if it takes any.
 */
interface Navigator {
    fun navigate(dest: String, bundle: Bundle? = null)
}
