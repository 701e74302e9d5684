package com.free.connect.wifi.presenter

import app.channel.BaseResultPresenter
import app.channel.ResultView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryScanResultPresent : BaseResultPresenter<ResultView>() {
    override fun startCountDown() {
        val total = 2
        view?.lifecycleScope?.launch {
            var remain = total
            // Shows 2, 1, 0, each after a one second wait, then finishes about three seconds after
            // starting.
            while (remain >= 0) {
                delay(1000)
                view?.setCountText(remain.toString())
                remain--
            }
            view?.onCountDownFinished()
        }
    }

    override fun startPowerSave() {
        view?.lifecycleScope?.launch {
            // Captures the view once, then polls every 500 ms, always waiting at least once, until
            // power save is no longer active, then reports its end.
            val resultView = view ?: return@launch
            do {
                delay(500)
            } while (resultView.isPowerSaveActive())
            resultView.onPowerSaveFinished()
        }
    }
}
