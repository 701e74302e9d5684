/*
 * Runs a 500-tick scan animation for the view. It first loads the installed package list once, off
 * the main thread. On each tick it reports progress and may hand the view one app. It ends by
 * calling onCheckFinished.
 */
package com.free.connect.wifi.presenter

import app.channel.AppDataReader
import app.channel.BasePresenter
import app.channel.BatteryScanView
import app.channel.RandomUtil
import com.free.connect.wifi.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatteryScanPresent : BasePresenter<BatteryScanView>() {
    var started = false
    override fun startCheck() {
        // The flag makes the check run once per presenter; stop leaves it set, so later calls are
        // ignored.
        if (started) return
        started = true
        view?.lifecycleScope?.launch {
            //读取已安装应用
            val items = withContext(Dispatchers.IO) {
                // The package list is cached on BaseApplication, so later scans reuse it instead
                // of reading it again.
                if (BaseApplication.items == null)
                    BaseApplication.items = AppDataReader.loadPackages(
                        BaseApplication.instance!!,
                        "com.free.connect.wifi"
                    )
                return@withContext BaseApplication.items!!
            }
            val total = 500
            val totalTime = RandomUtil.range(9000.0, 1000.0)
            // The delay per tick is totalTime split over 500 ticks, truncated to whole
            // milliseconds; for example, 9000 ms gives 18 ms per tick.
            val delay = (totalTime / total).toLong()
            var index = 0
            for (i in 0 until total) {
                view?.updateProgress(i)
                // The apps are spread evenly over the ticks, one at a time, so the whole list is
                // shown by the end (at most one app a tick).
                if (index <= i * items.size / total && index < items.size) {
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
