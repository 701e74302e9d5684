package app.channel

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/**
 * The garbage scan screen: the path being read, the state, progress and speed of the scan, and its
 * end with the sizes found.
 */
interface GarbageScanView {
    val scope: CoroutineScope

    fun showScanPath(path: String)

    fun setState(state: Int)

    fun setProgress(progress: Float)

    fun setSpeed(speed: Int)

    fun finishScan(bundle: Bundle)
}
