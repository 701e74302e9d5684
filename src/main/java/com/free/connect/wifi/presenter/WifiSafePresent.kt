/*
 * Runs a timed sequence of view updates. start launches a coroutine in the view's scope and keeps
 * its Job, so stop can cancel the sequence partway through.
 */
package com.free.connect.wifi.presenter

import app.channel.core.base.SafeCheckBasePresent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WifiSafePresent : SafeCheckBasePresent(){

    var job:Job? = null

    override fun start() {
        // Five check steps, each reported to the view after a random pause
        job = getView()?.scope()?.launch(Dispatchers.Default){
            repeat(5){
                // The pause is 1500 to 3000 ms, inclusive at both ends, and it is where a cancel
                // from stop takes effect.
                delay((1500..3000).random().toLong())

                withContext(Dispatchers.Main){
                    // it is zero-based, so the view receives states 0 through 4 in order, each on
                    // the main thread.
                    getView()?.setState(it)
                }
            }
        }
    }

    override fun stop() {
        job?.cancel()
    }
}
