package com.free.connect.wifi.presenter

import app.channel.AppDataReader
import app.channel.BasePresenter
import app.channel.BatteryScanView
import app.channel.RandomDelays
import com.free.connect.wifi.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each call scans once; the started flag is never reset, so a second startCheck on the same
 * instance does nothing.
 */
class BatteryScanPresent : BasePresenter<BatteryScanView>() {
    var started = false
    override fun startCheck() {
        if (started) return
        started = true
        view?.lifecycleScope?.launch {
            //读取已安装应用
            val items = withContext(Dispatchers.IO) {
                // The package list is cached on BaseApplication, so only the first scan pays for
                // loading it on the IO dispatcher.
                if (BaseApplication.items == null)
                    BaseApplication.items = AppDataReader.loadPackages(
                        BaseApplication.baseApplication!!,
                        "com.free.connect.wifi"
                    )
                return@withContext BaseApplication.items!!
            }
            val total = 500
            val totalTime = RandomDelays.randomInRange(9000.0, 1000.0)
            // Each of the 500 progress ticks waits totalTime / 500 ms, spreading the run over
            // totalTime.
            val delay = (totalTime / total).toLong()
            var index = 0
            val step = (totalTime / total).toDouble()
            for (i in 0 until total) {
                view?.updateProgress(i)
                // With totalTime 9000, step is 18 and the threshold i*18/500 reaches only about
                // 18. One app appears roughly every 28 ticks, at most 19 in all, and never past
                // the list size.
                if (index <= i * step / total && index < items.size) {
                    view?.addAppInfo(items[index++])
                }
                delay(delay)
            }
            view?.onCheckFinished()
        }
    }

    override fun stop() {
    }
}
