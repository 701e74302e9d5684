/*
 * Prepares the splash screen and drives its progress. prepare loads a Lottie resource and, on the
 * IO dispatcher, reads the package list into BaseApplication.items. startProgress counts from 0 to
 * 100 and then routes on the stored privacy flag.
 */
package com.free.connect.wifi.presenter

import app.channel.AppDataReader
import app.channel.LottieLoader
import app.channel.PreferenceStore
import app.channel.SplashPresenter
import com.free.connect.wifi.BaseApplication
import com.free.connect.wifi.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashPresent : SplashPresenter() {

    override fun prepare() {
        LottieLoader.load(BaseApplication.context, R.raw.lottie_net_speed_up)
        view?.getLifecycleScope()?.launch(Dispatchers.IO) {
            // Throws if BaseApplication.context is still null, so it must be set before prepare.
            BaseApplication.context!!.let {
                BaseApplication.items = AppDataReader.loadPackages(it, "com.free.connect.wifi")
            }
        }
    }

    override fun startProgress() {
        view?.getLifecycleScope()?.launch {
            // 101 steps of 25 ms each, about 2.5 s in total.
            for (i in 0..100) {
                try {
                    delay(25)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the loop ends with the lifecycle scope. Other
                    // exceptions are ignored and the count goes on.
                    throw e
                } catch (e: Exception) {
                }
                view?.updateProgress(i)
            }
            // A false flag shows the privacy dialog; a true one goes straight to main.
            if (!PreferenceStore.getBoolean("ask_user_privacy")) {
                view?.showPrivacyDialog()
            } else {
                view?.navigateToMain()
            }
        }
    }
}
