/*
 * Shows a garbage scan that its presenter runs, then hands over to the result screen when the scan
 * ends. initPresenter creates the presenter, and onViewCreated starts it, after onCreateView has
 * set the binding. The presenter then calls back through the view methods to show the path, state,
 * size and speed, and it runs its work in this fragment's lifecycle scope. finishScan passes the
 * presenter's Bundle to the navigator under the name garbage_scan_result.
 */
package app.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import com.free.connect.wifi.R
import com.free.connect.wifi.presenter.GarbageScanPresent
import kotlinx.coroutines.CoroutineScope

/**
 * The garbage scan: the folder being read, the size scanned and the speed, then the result screen.
 */
class GarbageScanFragment : BaseMvpFragment<GarbageScanView, GarbageScanPresent>(), GarbageScanView {

    /**
     * Set only by newInstance and not restored when the system recreates the fragment. In that
     * case finishScan does nothing.
     */
    private var navigator: Navigator? = null

    /**
     * Assigned in onCreateView. A view callback that came before that would throw, which is why
     * the scan starts only in onViewCreated.
     */
    private lateinit var dataBinding: FragmentGarbageScanBinding

    companion object {
        fun newInstance(navigator: Navigator): GarbageScanFragment {
            val fragment = GarbageScanFragment()
            fragment.navigator = navigator
            return fragment
        }
    }

    /**
     * Tied to the fragment's lifecycle, not its view, so work the presenter launches here is
     * cancelled when the fragment is destroyed.
     */
    override val scope: CoroutineScope
        get() = lifecycle.coroutineScope

    override fun initPresenter() {
        setPresenter(GarbageScanPresent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_garbage_scan, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter().startCheck()
    }

    override fun showScanPath(path: String) {
        dataBinding.garbageScanPath.text = path
    }

    /** State 1 is the second, longer part of the scan; the header takes its own colour. */
    override fun setState(state: Int) {
        dataBinding.garbageScanTop.isSelected = state == 1
    }

    override fun setProgress(progress: Float) {
        // Shows the size with at most one decimal and no trailing zeros. For example, progress
        // 12.34 gives 12.3 followed by the mb string, and 12.0 gives 12.
        dataBinding.garbageScanSize.text = "${NumberFormatter.format(progress.toDouble(), 1)}${getString(R.string.mb)}"
    }

    override fun setSpeed(speed: Int) {
        dataBinding.garbageScanSpeed.text = getString(R.string.scan_speed, speed)
    }

    override fun finishScan(bundle: Bundle) {
        navigator?.navigate("garbage_scan_result", bundle)
    }
}
