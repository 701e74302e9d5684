/*
 * Drives a junk-scan screen: on the view's scope, one child coroutine shows a scanned path every
 * half second while the main coroutine pushes state, progress and speed to the view in up to three
 * timed phases. How many phases run depends on the summed junk size from the garbage map: a total
 * up to 50 ends after the first phase, up to 100 ends after the second, and anything larger runs a
 * third phase sized from the value RandomUtil returns. Every finish hands the view a Bundle
 * holding the three junk sizes.
 */
package com.free.connect.wifi.presenter

import android.os.Bundle
import app.channel.AppDataReader
import app.channel.BasePresent
import app.channel.RandomUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GarbageScanPresent: BasePresent() {

    /**
     * Set once and never reset, so only the first startCheck on an instance starts a scan.
     */
    private var checkStarted = false

    override fun startCheck() {
        if (checkStarted) return
        checkStarted = true
        view?.scope?.launch {
            try {
                // Show the scanned paths one by one while the progress runs
                launch {
                    val pathList = AppDataReader.pathList()
                    val size = pathList.size
                    for (i in 0 until size) {
                        delay(500)
                        view?.showScanPath(pathList[i])
                    }
                }
            } catch (e: Exception) {
            }
            val scanTime = withContext(Dispatchers.IO) {
                val time = RandomUtil.range(15.5, 1.8)
                time * 1000
            }.toInt()

            val data = AppDataReader.garbageMap()
            val totalSize = withContext(Dispatchers.IO) {
                // A missing key makes the !! throw, which ends the scan coroutine.
                data["rubbish_system"]!!.toFloat() + data["rubbish_apps"]!!.toFloat() + data["rubbish_ads"]!!.toFloat()
            }
            val bundle = Bundle().apply {
                putFloat("rubbish_system", data["rubbish_system"]!!.toFloat())
                putFloat("rubbish_apps", data["rubbish_apps"]!!.toFloat())
                putFloat("rubbish_ads", data["rubbish_ads"]!!.toFloat())
            }

            // Only the else branch is ever used, since totals of 100 or less finish before
            // requestTime is read.
            val requestTime = when {
                totalSize <= 50 -> 2000
                totalSize <= 100 -> 5000
                else -> scanTime
            }
            // First phase: progress 0..50
            view?.setState(0)
            for (p in 0 until 20) {
                // Twenty steps of 2.5 end exactly at 50.
                val pro = (p + 1) * 2.5F
                view?.setProgress(pro)
                // Speed grows with progress relative to the total; a total of 200 at progress 50
                // gives 125.
                view?.setSpeed((pro  * 500 / totalSize).toInt())
                delay(100)
            }
            if (totalSize <= 50F) {
                view?.finishScan(bundle)
                return@launch
            }
            // Second phase: progress 50..100
            view?.setState(1)
            for (p in 0 until 30) {
                // Thirty steps of 5/3 take progress from 50 to 100.
                val pro = 50F + ((p + 1) * 5) / 3F
                view?.setProgress(pro)
                view?.setSpeed((pro * 500 / totalSize).toInt())
                delay(100)
            }
            if (totalSize <= 100F) {
                view?.finishScan(bundle)
                return@launch
            }
            // Last phase: progress 100..totalSize over the remaining scan time
            val remindCount = requestTime - 5000
            var index = 0
            while (index < remindCount) {
                val pro = 100F + index * (totalSize - 100F) / remindCount
                view?.setProgress(pro)
                view?.setSpeed((pro * 500 / totalSize).toInt())
                delay(100)
                index += 100
            }
            view?.finishScan(bundle)
        }
    }

    /**
     * Does nothing, so a running scan continues until the view's scope ends.
     */
    override fun stopCheck() {
    }
}
