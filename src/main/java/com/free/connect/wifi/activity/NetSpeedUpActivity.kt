/*
 * Runs a network speed-up screen whose visible state is a five-row checklist (way, strength, wall,
 * strip, DNS), driven by a presenter through the NetSpeedUpView callbacks. The presenter reports
 * each finished step to showStep, which ticks that row and starts the spinner on the next row.
 * Step 4, or a skip, hands off to WifiOpResultActivity with an OpResult and closes this screen.
 * Presenter calls are also tied to the start and end of the speed-up animation, and onDestroy
 * stops both the presenter and the animation.
 */
package com.free.connect.wifi.activity

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.channel.MvpActivity
import app.channel.ActivityNetSpeedUpBinding
import app.channel.NetSpeedUpView
import app.channel.TaskController
import com.free.connect.wifi.R
import com.free.connect.wifi.data.OpResult
import com.free.connect.wifi.manager.WifiManagerWrapper
import com.free.connect.wifi.presenter.NetSpeedUpPresent

class NetSpeedUpActivity : MvpActivity<NetSpeedUpView, TaskController>(), NetSpeedUpView {

    lateinit var binding: ActivityNetSpeedUpBinding

    override fun createPresenter() {
        presenter = NetSpeedUpPresent()
    }

    override fun getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope

    // Marks the finished step as done and shows the progress of the next one
    override fun showStep(step: Int) {
        // Presenter callbacks can still arrive after finish() has been called, such as a repeated
        // step 4. This guard stops further view changes and a second result screen.
        if (isFinishing) {
            return
        }
        // Steps 0 to 3 follow one pattern: show and select the finished row's background and hide
        // its progress, then show the next row's progress and hide that row's background. Any step
        // outside 0..4 changes nothing.
        when (step) {
            0 -> {
                binding.speedUpWayBg.visibility = View.VISIBLE
                binding.speedUpWayBg.isSelected = true
                binding.speedUpWayProgress.visibility = View.GONE
                binding.speedUpStrengthProgress.visibility = View.VISIBLE
                binding.speedUpStrengthBg.visibility = View.GONE
            }
            1 -> {
                binding.speedUpStrengthBg.visibility = View.VISIBLE
                binding.speedUpStrengthBg.isSelected = true
                binding.speedUpStrengthProgress.visibility = View.GONE
                binding.speedUpWallProgress.visibility = View.VISIBLE
                binding.speedUpWallBg.visibility = View.GONE
            }
            2 -> {
                binding.speedUpWallBg.visibility = View.VISIBLE
                binding.speedUpWallBg.isSelected = true
                binding.speedUpWallProgress.visibility = View.GONE
                binding.speedUpStripProgress.visibility = View.VISIBLE
                binding.speedUpStripBg.visibility = View.GONE
            }
            3 -> {
                binding.speedUpStripBg.visibility = View.VISIBLE
                binding.speedUpStripBg.isSelected = true
                binding.speedUpStripProgress.visibility = View.GONE
                binding.speedUpDnsProgress.visibility = View.VISIBLE
                binding.speedUpDnsBg.visibility = View.GONE
            }
            4 -> {
                binding.speedUpDnsBg.visibility = View.VISIBLE
                binding.speedUpDnsBg.isSelected = true
                binding.speedUpDnsProgress.visibility = View.GONE
                // The third text fills has_speed_up_percent with the cached delay from
                // WifiManagerWrapper, and passes a literal percent sign as the second format
                // argument.
                startActivity(Intent(this, WifiOpResultActivity::class.java).apply {
                    this.putExtra("data", OpResult(
                        2,
                        arrayOf(null, getString(R.string.net_speed_up_completed),
                            getString(R.string.has_speed_up_percent, WifiManagerWrapper.getCachedDelay(), "%")
                        )
                    ))
                })
                // Finishing removes the speed-up screen from the back stack, so going back from
                // the result screen does not land here.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.hasPending()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_net_speed_up)
        // The animation listener drives the presenter: onDetach runs when the animation starts and
        // onAttach runs when it ends. Repeat and cancel events are ignored.
        binding.speedUpAnimView.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                presenter.onAttach()
            }
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {
                presenter.onDetach()
            }
        })
    }

    /**
     * This uses the same hand-off as step 4, but with the skip texts and no delay value. It is
     * reached from the presenter rather than from the step sequence.
     */
    override fun showSkipResult() {
        startActivity(Intent(this, WifiOpResultActivity::class.java).apply {
            this.putExtra("data", OpResult(
                2,
                arrayOf(null, getString(R.string.net_speed_up_skip),
                    getString(R.string.net_speed_up_just)
                )
            ))
        })
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's pending work is cancelled first, then the animation is stopped, when the
        // screen is destroyed.
        presenter.onCancel()
        binding.speedUpAnimView.cancelAnimation()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
