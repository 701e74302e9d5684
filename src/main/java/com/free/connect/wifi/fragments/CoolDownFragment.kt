/*
 * Runs a cool-down screen: it starts the view model's cool-down, plays an animation, and when the
 * animation ends passes a summary to the "feature_done" destination through the injected
 * Navigator. The binding is created in onCreateView and must exist before playFinishAnimation
 * touches animationView. Whether the "temper_down" action was already recorded decides the texts.
 * A first run shows the formatted result. A repeated run shows the finish and just-now texts.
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
import app.channel.CoolDownViewModel
import app.channel.FeatureDoneFragment
import app.channel.FragmentCoolDownBinding
import app.channel.Navigator
import com.free.connect.wifi.R

class CoolDownFragment(val navigation: Navigator? = null) : BaseFragment() {
    /**
     * This field is lateinit and is assigned in onCreateView, so any read before that throws.
     */
    private lateinit var dataBinding: FragmentCoolDownBinding
    /**
     * The viewModels delegate scopes this to the fragment and creates it on first access.
     */
    val viewModel: CoolDownViewModel by viewModels()

    companion object Factory {
        fun newInstance(navigation: Navigator): CoolDownFragment {
            return CoolDownFragment(navigation)
        }
    }

    /**
     * Each call adds one more listener to the same view, and every attached listener runs its own
     * navigation when the animation ends.
     */
    fun playFinishAnimation() {
        dataBinding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // The cool-down result is formatted to one decimal place in the default locale, so
                // 2.36 becomes "2.4", and is then inserted into cool_down_result.
                var content = getString(
                    R.string.cool_down_result, String.format(
                        "%.1f",
                        viewModel.getCoolDownResult()
                    )
                )
                var description = getString(R.string.cool_down_done)
                // A repeated run shows the "just now" texts instead of the result
                if (ActionRecords.wasRecorded("temper_down")) {
                    content = getString(R.string.cool_down_finish)
                    description = getString(R.string.cool_down_just_now)
                } else {
                    // Only a run that found no earlier record reaches this line, and it records
                    // the action.
                    ActionRecords.record("temper_down")
                }
                val bundle = Bundle()
                // The keys come from FeatureDoneFragment, which lets the destination read back the
                // title, subtitle and description.
                FeatureDoneFragment.run {
                    bundle.putString(titleKey(), getString(R.string.cool_down_title))
                    bundle.putString(subtitleKey(), description)
                    bundle.putString(descKey(), content)
                }
                // When no Navigator was given, as with the default constructor, no navigation
                // happens and this screen stays shown.
                navigation?.navigate("feature_done", bundle)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        dataBinding.animationView.playAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = FragmentCoolDownBinding.inflate(inflater)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cool-down starts before the animation plays. Its result is read only in
        // onAnimationEnd.
        viewModel.startCoolDown()
        playFinishAnimation()
    }
}
