/*
 * Drives the Wi-Fi list: startScan runs one coroutine that shows a list at once, then rescans in a
 * loop. Each pass drops entries with an empty SSID, sorts by signal level and sends the list to
 * the view on the main dispatcher. scanResults is shared by the first pass and the loop. The
 * lifecycle callbacks pair EventBus registration (start/stop) with receiver registration
 * (resume/pause).
 */
package com.free.connect.wifi.presenter

import android.content.Context
import android.net.wifi.ScanResult
import android.os.Build
import android.text.TextUtils
import app.channel.BasePresenter
import app.channel.MainView
import com.free.connect.wifi.manager.WifiManagerWrapper
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MainPresent : BasePresenter<MainView>() {
    var scanResults: List<ScanResult>? = null
    private var scanJob: Job? = null

    override fun onAttach() {
        // Backdates lastScanTime by 5 min 10 s (300000 + 10000 ms) before now.
        WifiManagerWrapper.lastScanTime = System.currentTimeMillis() - (5 * 60 * 1000L) - 10000L
    }

    override fun onStart(context: Context) {
        EventBus.getDefault().register(context)
    }

    override fun onResume(context: Context) {
        WifiManagerWrapper.registerReceivers(context)
    }

    override fun onPause(context: Context) {
        WifiManagerWrapper.unregisterReceivers(context)
    }

    override fun startScan() {
        // Cancel any running loop first, so repeated calls never leave two loops writing
        // scanResults.
        scanJob?.cancel()
        scanJob = view?.getLifecycleScope()?.launch(Dispatchers.Default) {
            scanResults = filterValidSsid(
                if (scanResults.isNullOrEmpty()) {
                    WifiManagerWrapper.scanResults
                } else {
                    scanResults
                }
            )
            scanResults?.let {
                // Strongest first: for levels -40 and -70, o2 - o1 = -70 - (-40) = -30 < 0, so -40
                // comes first. Sorting in place works because filterValidSsid returns a new
                // ArrayList.
                Collections.sort(it) { o1, o2 ->
                    o2.level - o1.level
                }
            }
            withContext(Dispatchers.Main) {
                // orEmpty turns a null from filterValidSsid into an empty list for the view.
                view?.updateWifiList(scanResults.orEmpty())
            }
            val delayTime =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 3 * 10L * 1000L else 10L * 1000L
            while (isActive) {
                scanResults = WifiManagerWrapper.scanWifi()
                scanResults = filterValidSsid(scanResults)
                scanResults?.let {
                    Collections.sort(it) { o1, o2 ->
                        o2.level - o1.level
                    }
                }
                withContext(Dispatchers.Main) {
                    view?.updateWifiList(scanResults.orEmpty())
                }
                // A cancel from stopScan or a new startScan ends the loop here or at the isActive
                // check.
                delay(delayTime)
            }
        }
    }

    override fun stopScan() {
        scanJob?.cancel()
    }

    override fun onStop(context: Context) {
        EventBus.getDefault().unregister(context)
    }

    /**
     * Keeps only results with a non-empty SSID, in a new list. It returns null for null input and
     * also when nothing is left, so callers never get an empty list.
     */
    private fun filterValidSsid(results: List<ScanResult>?): List<ScanResult>? {
        results?.let {
            val list = ArrayList<ScanResult>()
            for (result in it) {
                if (!TextUtils.isEmpty(result.SSID)) {
                    list.add(result)
                }
            }
            if (list.size > 0) {
                return list
            }
        }
        return null
    }
}
