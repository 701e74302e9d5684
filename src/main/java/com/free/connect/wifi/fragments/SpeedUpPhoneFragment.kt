/*
 * Runs a phone speed-up screen: it starts the view model's speed-up, plays an animation, and on
 * its end sends a summary to the "feature_done" destination through the injected Navigator.
 * onCreateView must have set the binding before playFinishAnimation reaches animationView. The
 * "speed_up" record picks the texts. With no record, the formatted result is shown and the action
 * is recorded. With a record, the finish and just-now strings are shown.
 */
package com.free.connect.wifi.fragments

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.channel.ActionRecords
import app.channel.BaseFragment
import app.channel.FeatureDoneFragment
import app.channel.FragmentSpeedUpPhoneBinding
import app.channel.Navigator
import app.channel.SpeedUpViewModel
import com.free.connect.wifi.R

class SpeedUpPhoneFragment(val navigation: Navigator? = null) : BaseFragment() {
    /**
     * This field is lateinit and is filled in onCreateView, so reading it earlier throws.
     */
    private lateinit var dataBind: FragmentSpeedUpPhoneBinding
    /**
     * The viewModels delegate ties this to the fragment and builds it lazily on first use.
     */
    val viewModel: SpeedUpViewModel by viewModels()

    companion object Factory {
        fun newInstance(navigation: Navigator): SpeedUpPhoneFragment {
            return SpeedUpPhoneFragment(navigation)
        }
    }

    /**
     * Every call registers another end listener on the same view, and each listener navigates
     * separately when the animation completes.
     */
    fun playFinishAnimation() {
        dataBind.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // The speed-up result is rounded to one decimal in the default locale, so 12.34
                // gives "12.3", and is placed into speed_up_phone_result.
                var content =
                    getString(
                        R.string.speed_up_phone_result,
                        String.format("%.1f", viewModel.getSpeedUpResult())
                    )
                var description = getString(R.string.speed_up_phone_done)
                // A repeated run shows the "just now" texts instead of the result
                if (ActionRecords.wasRecorded("speed_up")) {
                    content = getString(R.string.speed_up_phone_finish)
                    description = getString(R.string.speed_up_phone_just_now)
                } else {
                    // This line is reached only when no "speed_up" record was found, and it
                    // records one.
                    ActionRecords.record("speed_up")
                }
                val bundle = Bundle()
                // FeatureDoneFragment supplies the keys, so that screen can read back the same
                // title, subtitle and description.
                FeatureDoneFragment.run {
                    bundle.putString(titleKey(), getString(R.string.speed_up_phone_title))
                    bundle.putString(subtitleKey(), description)
                    bundle.putString(descKey(), content)
                }
                // A null Navigator, as from the default constructor, skips navigation and leaves
                // this screen in place.
                navigation?.navigate("feature_done", bundle)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        dataBind.animationView.playAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBind = FragmentSpeedUpPhoneBinding.inflate(inflater)
        return dataBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The speed-up starts first and the animation plays afterwards. getSpeedUpResult is read
        // only when the animation ends.
        viewModel.startSpeedUp()
        playFinishAnimation()
    }
}
