/*
 * Shows a garbage-scan result and animates its cleaning. newInstance reads system, app and ad
 * sizes from a bundle and sums them; formatSize treats these as MB. After the view is created, the
 * presenter's countdown rewrites the action button through onCountdown. Tapping the button calls
 * startClean, which sets isCleaning and asks the presenter to clean. The presenter then drives
 * onCleanProgress phase by phase, onBackgroundState for the header gradient, and onCleanFinished,
 * which records the action and navigates to "feature_done".
 */
package app.channel

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.free.connect.wifi.R
import com.free.connect.wifi.presenter.GarbageScanResultPresent

/**
 * navigation may be null, and onCleanFinished then navigates nowhere; newInstance always passes
 * one.
 */
class GarbageScanResultFragment(private var navigation: Navigator? = null) :
    BaseMvpFragment<GarbageScanResultView, BaseResultPresent>(), GarbageScanResultView {

    lateinit var dataBinding: FragmentGarbageScanResultBinding

    /**
     * Set once by startClean and never reset here; it blocks a second clean and stops later
     * countdown ticks from overwriting the "cleaning" text.
     */
    private var isCleaning: Boolean = false

    /**
     * The category sizes start at 0.0 and stay 0.0 unless newInstance reads a bundle.
     */
    private var systemSize = 0.0

    private var appSize = 0.0

    private var adSize = 0.0

    /**
     * Sum of the three categories, set only in newInstance; it is the figure reported as cleaned
     * in onCleanFinished.
     */
    private var totalSize = 0.0

    /**
     * Read once when the fragment is constructed, not refreshed on later views.
     */
    private var usedStorage = AppDataReader.usedStorage()

    /**
     * Holds the running header gradient so a new state or onDestroyView can cancel it.
     */
    private var animator: Animator? = null

    override fun initPresenter() {
        setPresenter(GarbageScanResultPresent())
    }

    override fun viewScope(): LifecycleCoroutineScope = lifecycleScope

    companion object {
        /**
         * Bundle.getFloat gives 0f for missing keys, so absent sizes become 0.0; a null bundle
         * leaves all sizes and totalSize at 0.0.
         */
        fun newInstance(navigation: Navigator, bundle: Bundle?): GarbageScanResultFragment {
            val garbageScanResultFragment = GarbageScanResultFragment(navigation)
            bundle?.let {
                garbageScanResultFragment.systemSize = bundle.getFloat("rubbish_system").toDouble()
                garbageScanResultFragment.appSize = bundle.getFloat("rubbish_apps").toDouble()
                garbageScanResultFragment.adSize = bundle.getFloat("rubbish_ads").toDouble()
                garbageScanResultFragment.totalSize = garbageScanResultFragment.systemSize +
                        garbageScanResultFragment.appSize +
                        garbageScanResultFragment.adSize
            }
            return garbageScanResultFragment
        }
    }

    /**
     * Values of 1000 or more are divided by 1000 with the GB string, so 1534.0 is formatted as
     * 1.534 with GB; 999.0 stays with MB. space only inserts a blank before the unit.
     */
    private fun formatSize(size: Double, space: Boolean = false): String {
        return if (size >= 1000) {
            if (space) {
                "${NumberFormatter.format(size / 1000.0, 3)} ${getString(R.string.gb)}"
            } else {
                "${NumberFormatter.format(size / 1000.0, 3)}${getString(R.string.gb)}"
            }
        } else {
            if (space) {
                "${NumberFormatter.format(size, 3)} ${getString(R.string.mb)}"
            } else {
                "${NumberFormatter.format(size, 3)}${getString(R.string.mb)}"
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment system adds the returned root to container
        // itself.
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_garbage_scan_result, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews runs first so the labels and click listener exist before the presenter's first
        // countdown tick.
        bindViews()
        getPresenter().startCountDown()
    }

    fun bindViews() {
        dataBinding.garbageScanResultAvailable.text = getString(R.string.has_use_storage,formatSize(usedStorage))
        dataBinding.garbageScanResultSubTitle.text = formatSize(totalSize, true)
        // "3" is the initial countdown shown until the first onCountdown call replaces it.
        dataBinding.garbageScanResultAction.text = getString(R.string.clean_garbage,formatSize(totalSize),"3")
        dataBinding.garbageScanResultSystemGarbageSize.text = formatSize(systemSize)
        dataBinding.garbageScanResultAppGarbageSize.text = formatSize(appSize)
        dataBinding.garbageScanResultAdGarbageSize.text = formatSize(adSize)
        dataBinding.garbageScanResultAction.setOnClickListener {
            startClean()
        }
    }

    override fun startClean() {
        // Repeated taps during a clean are ignored.
        if (isCleaning) {
            return
        }
        isCleaning = true
        dataBinding.garbageScanResultAction.setText(R.string.cleaning_garbage)
        getPresenter().startGarbageClean()

    }

    override fun onCountdown(time: String) {
        // After a tap the action reads "cleaning" while the count-down runs out.
        if (isCleaning) return
        dataBinding.garbageScanResultAction.text = getString(R.string.clean_garbage,formatSize(totalSize),time)
    }

    /**
     * type selects the phase: 0 system, 1 app, 2 ad. The arithmetic takes progress from 0 to 1500.
     * Example: systemSize 300 and progress 750 give bar 500 of 1000, remaining size 150 and
     * subtitle totalSize minus 150. The bar uses Long division, so 1000*progress/1500 rounds down.
     */
    override fun onCleanProgress(progress: Long, type: Int) {
        when (type) {
            0 -> {
                dataBinding.garbageScanResultSystemGarbageProgress.progress = (1000 * progress / 1500).toInt()
                dataBinding.garbageScanResultSystemGarbageSize.text = formatSize(systemSize * (1500 - progress) / 1500.0)
                dataBinding.garbageScanResultSubTitle.text = formatSize((totalSize - (systemSize * progress / 1500.0)))
            }

            1 -> {
                // The previous phase's bar is reset, and its title gets the cleaned icon, only on
                // a tick of exactly 100 in this phase.
                if (progress == 100L) {
                    dataBinding.garbageScanResultSystemGarbageProgress.progress = 0
                    dataBinding.garbageScanResultSystemGarbageTitle.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_garbage_clean_up,
                        0,
                        0
                    )
                }
                dataBinding.garbageScanResultAppGarbageProgress.progress = (1000 * progress / 1500).toInt()
                dataBinding.garbageScanResultAppGarbageSize.text = formatSize(appSize * (1500 - progress) / 1500.0)
                // systemSize is subtracted whole because the system phase has finished.
                dataBinding.garbageScanResultSubTitle.text = formatSize(totalSize - systemSize - (appSize * progress / 1500.0))
            }

            2 -> {
                if (progress == 100L) {
                    dataBinding.garbageScanResultAppGarbageProgress.progress = 0
                    dataBinding.garbageScanResultAppGarbageTitle.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_garbage_clean_up,
                        0,
                        0
                    )
                }
                dataBinding.garbageScanResultAdGarbageProgress.progress = (1000 * progress / 1500).toInt()
                dataBinding.garbageScanResultAdGarbageSize.text = formatSize(adSize * (1500 - progress) / 1500.0)
                // The subtitle drops both earlier categories whole plus the cleaned part of the ad
                // size.
                dataBinding.garbageScanResultSubTitle.text =
                    formatSize(totalSize - systemSize - appSize - (adSize * progress / 1500.0))
            }
        }
    }

    override fun onCleanFinished() {
        // The ad phase has no later phase to close it, so its bar and icon are finished here.
        dataBinding.garbageScanResultAdGarbageProgress.progress = 0
        dataBinding.garbageScanResultAdGarbageTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_garbage_clean_up, 0, 0)
        ActionRecords.record("garbage")
        val bundle = Bundle()
        bundle.putString(FeatureDoneFragment.titleKey(), getString(R.string.garbage_clean))
        bundle.putString(FeatureDoneFragment.subtitleKey(), getString(R.string.clean_up_completed))
        bundle.putString(FeatureDoneFragment.descKey(),getString(R.string.clean_up_size,formatSize(totalSize)))
        // The done screen receives its title, subtitle and a description built from totalSize.
        navigation?.navigate("feature_done", bundle)

    }

    override fun onBackgroundState(state: Int) {

        when (state) {
            // State 0 cancels any running gradient and blends over 3000 ms. Its end pair equals
            // the start pair of state 1, so the 2000 ms state 1 gradient continues from where
            // state 0 ends.
            0 -> {
                animator?.cancel()
                animator = createGradientAnimator(3000L, intArrayOf(0xffff7373.toInt(),0xffff9a6a.toInt()),
                    intArrayOf(0xffff9a6a.toInt(),0xfffacd4b.toInt()))
                animator?.start()
            }
            1 -> {
                animator = createGradientAnimator(2000L,
                  intArrayOf(0xffff9a6a.toInt(),0xfffacd4b.toInt()),
                    intArrayOf(0xff74d953.toInt(),0xff5fdfb2.toInt()))
                animator?.start()
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the update listener from writing to dataBinding after the view is gone.
        animator?.cancel()
    }

    /**
     * Animates a fraction from 0 to 1. On each frame, ArgbEvaluator blends index 0 and index 1 of
     * startColor toward endColor, and a new top-to-bottom GradientDrawable is set on the header.
     * Both arrays need at least two entries. At fraction 0.5 each colour is halfway between its
     * start and end.
     */
    private fun createGradientAnimator(
        duration: Long,
        startColor: IntArray,
        endColor: IntArray
    ): ValueAnimator {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val evaluator = ArgbEvaluator()
                dataBinding.garbageScanResultTop.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        evaluator.evaluate(
                            animation!!.animatedFraction, startColor[0],
                            endColor[0]
                        ) as Int,
                        evaluator.evaluate(
                            animation.animatedFraction, startColor[1],
                            endColor[1]
                        ) as Int
                    )
                )
            }
        })
        return valueAnimator
    }
}
