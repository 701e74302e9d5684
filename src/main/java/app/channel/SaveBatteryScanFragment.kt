/*
 * Shows the battery scan that its presenter runs: a progress bar and a list of apps. It moves to
 * the result screen when the presenter reports the end. initPresenter sets the presenter, and
 * onViewCreated starts it, once onCreateView has made the binding that the callbacks write to.
 * Each addAppInfo call adds one row, so the list shows the apps in the order they are reported.
 */
package app.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.free.connect.wifi.R
import com.free.connect.wifi.presenter.BatteryScanPresent

/**
 * The battery scan: its progress and the installed apps as they are found, then the result screen.
 */
class SaveBatteryScanFragment : BaseMvpFragment<BatteryScanView, BatteryScanPresent>(), BatteryScanView {

    /**
     * Set only in newInstance. If the system recreates the fragment, it stays null and
     * onCheckFinished goes nowhere.
     */
    private var navigator: Navigator? = null

    private lateinit var dataBinding: FragmentSaveBatteryScanBinding

    companion object {
        fun newInstance(navigator: Navigator): SaveBatteryScanFragment {
            val fragment = SaveBatteryScanFragment()
            fragment.navigator = navigator
            return fragment
        }
    }

    override val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope

    override fun initPresenter() {
        setPresenter(BatteryScanPresent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_save_battery_scan, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter().startCheck()
    }

    override fun updateProgress(progress: Int) {
        dataBinding.saveBatteryScanProgress.progress = progress
    }

    override fun addAppInfo(item: AppItem) {
        // Inflated with the list as parent, so the row gets the list's layout params, but not
        // attached; addView below attaches it. requireViewById throws if the row layout lacks
        // either id.
        val row = layoutInflater.inflate(R.layout.item_battery_app, dataBinding.saveBatteryScanList, false)
        ViewCompat.requireViewById<ImageView>(row, R.id.battery_app_icon).setImageDrawable(item.icon)
        ViewCompat.requireViewById<TextView>(row, R.id.battery_app_name).text = item.name
        dataBinding.saveBatteryScanList.addView(row)
    }

    override fun onCheckFinished() {
        navigator?.navigate("save_battery_scan_result")
    }
}
