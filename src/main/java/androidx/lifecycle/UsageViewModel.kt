/*
 * Wraps WorkManager scheduling and the upload API for Usage. uploadData returns a LiveData that
 * runs one upload on the IO dispatcher and emits either the API result or a code -1 result
 * carrying the exception message. setupWorker replaces any pending upload with one UploadWorker
 * delayed 20 seconds and tagged TAG_OUTPUT, so outputWorkInfos reports its state.
 */
package androidx.lifecycle

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.channel.ApiResult
import app.channel.Logger
import app.channel.UploadResponse
import app.channel.UsageRecord
import kotlinx.coroutines.Dispatchers
import com.elrivo.webb.net.WebbApiHolder
import com.elrivo.webb.work.UploadWorker
import java.util.concurrent.TimeUnit

class UsageViewModel(val context: Context) : ViewModel() {

    private val workManager = WorkManager.getInstance(context)

    val outputWorkInfos: LiveData<List<WorkInfo>> = workManager.getWorkInfosByTagLiveData(TAG_OUTPUT)

    fun resetWorker() {
        // Cancels by tag and by unique name, covering work enqueued either way.
        workManager.cancelAllWorkByTag(TAG_OUTPUT)
        workManager.cancelUniqueWork("webb-usage-upload")
    }

    fun setupWorker() {
        Logger.log("UploadWorker-setupWorker...")
        resetWorker()
        val uploadRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInitialDelay(20, TimeUnit.SECONDS)
            .addTag(TAG_OUTPUT) // 设置 TAG
            .build()
        // REPLACE under the same unique name keeps at most one upload worker queued.
        workManager.enqueueUniqueWork(
            "webb-usage-upload",
            ExistingWorkPolicy.REPLACE,
            uploadRequest
        )
    }

    companion object {
        const val TAG_OUTPUT = "tag_upload_output"
    }

    fun uploadData(bean: UsageRecord): LiveData<ApiResult<UploadResponse?>?> {
        return liveData(Dispatchers.IO) {
            try {
                emit(WebbApiHolder.uploadUsage(bean))
            } catch (ex: Exception) {
                emit(
                    ApiResult<UploadResponse?>(
                        data = null,
                        code = -1,
                        message = ex.message
                    )
                )
            }
        }
    }
}
