/*
 * WorkManager job that only logs a message and reports success with the output data {"doWork":
 * "success"}, returning failure only if something inside the try throws.
 */
package com.elrivo.webb.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.channel.Logger

class UploadWorker(ctx: Context, params: WorkerParameters): Worker(ctx, params) {

    override fun doWork(): Result {
        return try {
            Logger.log("UploadWorker-doWork...")
            val outputData = workDataOf("doWork" to "success")
            Result.success(outputData)
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
