/*
 * Runs the battery result screen in three steps. First the presenter counts down. Then this
 * fragment stops each app in BaseApplication.items. Finally, once the presenter has waited for
 * that to end, onPowerSaveFinished opens the done screen. The stopping loop is the powerSave job,
 * and isPowerSaveActive lets the presenter tell whether that job is still running.
 */
package app.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.free.connect.wifi.BaseApplication
import com.free.connect.wifi.R
import com.free.connect.wifi.presenter.BatteryScanResultPresent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The battery result: the number of apps the scan found and a count-down, then the power save,
 * which stops the apps one by one, then the done screen.
 */
class SaveBatteryScanResultFragment : BaseMvpFragment<ResultView, BatteryScanResultPresent>(), ResultView {

    private var navigator: Navigator? = null

    private lateinit var dataBinding: FragmentSaveBatteryResultBinding

    /**
     * Read once, when the fragment is built. A missing list becomes empty, so the count shows zero
     * and the stopping loop ends at once.
     */
    private val items = BaseApplication.items.orEmpty()

    private var powerSave: Job? = null

    companion object {
        fun newInstance(navigator: Navigator): SaveBatteryScanResultFragment {
            val fragment = SaveBatteryScanResultFragment()
            fragment.navigator = navigator
            return fragment
        }
    }

    override val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope

    override fun initPresenter() {
        setPresenter(BatteryScanResultPresent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_save_battery_result, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.saveBatteryResultCount.text = getString(R.string.battery_apps_found, items.size)
        // The first text is set here, not by the presenter, so the action line shows 3 before the
        // first count-down update arrives.
        setCountText("3")
        getPresenter().startCountDown()
    }

    override fun setCountText(text: String) {
        dataBinding.saveBatteryResultAction.text = getString(R.string.save_power, text)
    }

    override fun onCountDownFinished() {
        // Runs in the lifecycle scope, so the job is cancelled if the fragment is destroyed during
        // the loop, and delay is where that cancellation takes effect. Each app gets its own
        // stopApps call and a 300 ms pause, so five apps take about 1.5 seconds.
        powerSave = lifecycleScope.launch {
            for (item in items) {
                dataBinding.saveBatteryResultAction.text = getString(R.string.power_saving, item.name)
                AppDataReader.stopApps(requireContext(), listOf(item))
                delay(300)
            }
        }
        // Called right after launch returns, so powerSave is already set when the presenter first
        // calls isPowerSaveActive.
        getPresenter().startPowerSave()
    }

    /**
     * False before the job exists, and false again once it has finished or been cancelled.
     */
    override fun isPowerSaveActive(): Boolean = powerSave?.isActive == true

    override fun onPowerSaveFinished() {
        val bundle = Bundle()
        // Uses FeatureDoneFragment's key functions, so that the done screen finds these texts
        // under the keys it reads.
        bundle.putString(FeatureDoneFragment.titleKey(), getString(R.string.main_battery_saver))
        bundle.putString(FeatureDoneFragment.subtitleKey(), getString(R.string.power_save_completed))
        bundle.putString(FeatureDoneFragment.descKey(), getString(R.string.apps_stopped, items.size))
        navigator?.navigate("feature_done", bundle)
    }
}
