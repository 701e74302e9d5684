/*
 * Times the result screen: a three-second countdown that then calls startClean, and a clean that
 * deletes junk on the IO dispatcher before a 4.5-second progress run in three stages of fifteen
 * 100 ms ticks.
 */
package com.free.connect.wifi.presenter

import app.channel.AppDataReader
import app.channel.BaseResultPresent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GarbageScanResultPresent: BaseResultPresent() {
    override fun startCountDown() {
        view?.viewScope()?.launch {
            // Sends "2", "1" and "0" one second apart.
            for (i in 2 downTo 0) {
                delay(1000)
                view?.onCountdown(i.toString())
            }
            view?.startClean()
        }
    }

    override fun startGarbageClean() {
        view?.viewScope()?.launch {
            view?.onBackgroundState(0)
            // Deletes the junk files the scan found while the clean plays.
            withContext(Dispatchers.IO) { AppDataReader.clean() }
            var time = 0L
            var state = 0
            for (i in 0 until 45) {
                delay(100)
                time += 100
                // Time restarts at 100 in each stage, so every stage reports its own 100 to 1500
                // ms.
                if (i == 15) {
                    time = 100
                    state = 1
                    view?.onBackgroundState(1)
                } else if (i == 30) {
                    time = 100
                    state = 2
                }
                view?.onCleanProgress(time, state)
            }
            view?.onCleanFinished()
        }
    }

}
