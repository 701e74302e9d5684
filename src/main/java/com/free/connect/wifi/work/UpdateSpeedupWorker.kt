/*
 * Keeps a repeating background check. enqueueWork schedules one run five minutes later, once the
 * network is connected. Each run posts MessageEvent(0) when the cached delay is positive, then
 * schedules the next run.
 */
package com.free.connect.wifi.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.channel.MessageEvent
import com.free.connect.wifi.manager.WifiManagerWrapper
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class UpdateSpeedupWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams){
    override fun doWork(): Result {

        if (WifiManagerWrapper.getCachedDelay() > 0){
            EventBus.getDefault().post(MessageEvent(0))
        }

        // Scheduling again from inside doWork turns the one-time request into a chain that repeats
        // about every five minutes.
        enqueueWork(appContext)

        return Result.success()
    }

    companion object{
        fun enqueueWork(context: Context){
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val refreshWork = OneTimeWorkRequestBuilder<UpdateSpeedupWorker>()
                .setConstraints(constraints)
                .setInitialDelay(5L, TimeUnit.MINUTES)
                .build()

            // With the fixed unique name and REPLACE, each call supersedes the earlier request
            // under that name instead of adding a parallel chain.
            WorkManager.getInstance(context).enqueueUniqueWork("UpdateSpeedupWorker", ExistingWorkPolicy.REPLACE, refreshWork)
        }
    }

}
