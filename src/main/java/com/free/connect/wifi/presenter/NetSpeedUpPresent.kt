/*
 * Runs a timed step sequence. onAttach shows step 4, resets the scan time and posts an event.
 * hasPending uses the cached delay to choose between the done state and letting onDetach run.
 * onDetach then shows steps 0 to 3 on the main dispatcher, and onCancel stops that coroutine.
 */
package com.free.connect.wifi.presenter

import app.channel.MessageEvent
import app.channel.TaskController
import com.free.connect.wifi.manager.WifiManagerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class NetSpeedUpPresent : TaskController() {
    private var checkJob: Job? = null
    private var checking = false

    override fun onAttach() {
        view?.showStep(4)
        WifiManagerWrapper.resetScanTime()
        EventBus.getDefault().post(MessageEvent(1))
    }

    override fun hasPending(): Boolean {
        // A positive cached delay clears the flag so onDetach can run. Otherwise it shows the
        // done state, and the flag makes onDetach return at once.
        return if (WifiManagerWrapper.getCachedDelay() > 0) {
            checking = false
            false
        } else {
            view?.showSkipResult()
            EventBus.getDefault().post(MessageEvent(1))
            checking = true
            true
        }
    }

    override fun onDetach() {
        // checking is set by hasPending's done branch or by an earlier launch, and onDetach never
        // clears it, so the sequence starts at most once until hasPending resets it.
        if (checking) {
            return
        }
        checking = true
        checkJob = view?.getLifecycleScope()?.launch(Dispatchers.Default) {
            // Cumulative timing: step 0 at 1.5 s, step 1 at 4 s, step 2 at 6.5 s, step 3 at 8 s
            // after launch.
            val delays = arrayOf(1500L, 2500L, 2500L, 1500L)
            for (i in delays.indices) {
                // Stops before the next delay once onCancel has cancelled the job.
                if (!isActive) {
                    return@launch
                }
                delay(delays[i])
                withContext(Dispatchers.Main) {
                    view?.showStep(i)
                }
            }
        }
    }

    override fun onCancel() {
        checkJob?.cancel()
    }
}
