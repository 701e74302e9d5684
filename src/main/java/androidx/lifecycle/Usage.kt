/*
 * Stores usage events in a local database and uploads them to a server, acting as its own
 * lifecycle owner so it can observe LiveData outside any screen. Each recorded event is inserted,
 * then uploaded through UsageViewModel. A successful result deletes the stored row by the id the
 * server returns; a failed one schedules a delayed background worker while the retry budget lasts.
 * Validated network changes and a succeeded worker both call uploadAll, which resends every stored
 * row at most once per second. hasSetUpWorker and retryCount are shared between upload results and
 * worker observation.
 */
package androidx.lifecycle

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.work.WorkInfo
import app.channel.DatabaseHolder
import app.channel.JsonSerializer
import app.channel.Logger
import app.channel.UsageRecord
import com.elrivo.webb.utils.runDelayed

class Usage(context:Context):LifecycleOwner {

    val context: Context = context

    private val viewModel = UsageViewModel(context)

    /**
     * Every observe call in this class binds to this registry, and nothing here moves it out of
     * the RESUMED state set in init.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    private val tag = "webb-usage"

    private var hasSetUpWorker = false

    private var retryCount = 0

    /**
     * Retry is allowed only while no worker is pending and fewer than four have been scheduled;
     * retryCount is never reset, so after four scheduled workers later failures schedule nothing.
     */
    private fun canRetry() = !hasSetUpWorker && retryCount < 4

    private fun uploadRecord(record: UsageRecord) {
        // Each call observes a fresh LiveData that emits once; the observer removes itself then.
        val result = viewModel.uploadData(record)
        result.observe(this@Usage) { apiResult ->
            result.removeObservers(this@Usage)
            Logger.forTag(tag).write("record-ret-id-before:"+apiResult?.data?.id)
            Logger.forTag(tag).write("record-ret-code-before:"+apiResult?.code)
            // The row is deleted only when the server answers with code 0 and data, using the id
            // from the response rather than the local record.
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
                DatabaseHolder.getDatabase()?.usageDao()?.deleteById(apiResult.data!!.id)
                //删除本地数据
            } else {
                // A failed upload leaves the row stored, so a later uploadAll resends it.
                if (canRetry()) {
                    viewModel.setupWorker()
                    hasSetUpWorker = true
                    retryCount += 1
                }
            }
        }
    }

    /**
     * Starts at zero, so the first uploadAll always passes the throttle.
     */
    private var lastUploadTime: Long = 0

    private val uploadIntervalMillis: Long = 1000

    private fun registerNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val connectivityManager =
                    context.getSystemService(ConnectivityManager::class.java)
                // Both transport branches call uploadAll once the network is validated; only the
                // log text differs.
                connectivityManager?.registerDefaultNetworkCallback(object :
                    ConnectivityManager.NetworkCallback() {
                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ) {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                uploadAll()
                                Logger.forTag("networkchange--").write("wifi网络已连接")
                            } else {
                                uploadAll()
                                Logger.forTag("networkchange--").write("移动网络已连接")
                            }
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                    }
                })
            } catch (e: Throwable) {
                // If registration fails, stored rows are resent only after new records or a
                // succeeded worker.
                e.printStackTrace()
            }
        }
    }

    /**
     * Setting RESUMED first makes the observers registered below and in uploadRecord active at
     * once.
     */
    init {
        //设置生命周期为RESUMED
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        //设置网络监听
        registerNetworkCallback()
        //监听第三方后台服务执行状态
        observeWorkInfos()
    }

    private fun observeWorkInfos() {
        // Cancels tagged upload work left from earlier before observing, so only work scheduled by
        // this instance is reported here.
        viewModel.resetWorker()
        viewModel.outputWorkInfos.observe(this@Usage) { workInfos ->
            if (!workInfos.isNullOrEmpty()) {
                val first =  workInfos[0]
                // Only the first WorkInfo is checked; success clears hasSetUpWorker so a later
                // failure may schedule another worker.
                if (first.state == WorkInfo.State.SUCCEEDED) {
                    Logger.log("UploadWorker-workInfos...")
                    hasSetUpWorker = false
                    uploadAll()
                }
            }
        }
    }
    fun uploadAll(){
        runDelayed(0L) {
            // A call inside the interval is dropped, not deferred; for example, after an upload at
            // 5000 ms a call at 5800 ms is skipped and one at 6001 ms runs.
            if (System.currentTimeMillis() - lastUploadTime > uploadIntervalMillis) {
                // 执行上传请求，并更新最后一次上传时间
                lastUploadTime = System.currentTimeMillis()
                val database = DatabaseHolder.getDatabase()
                if (database != null) {
                    val list = database.usageDao().getAll()
                    if (!list.isNullOrEmpty()) {
                        // Each row gets its own upload and LiveData, so one failure does not stop
                        // the rest.
                        for(record in list)
                        {
                            uploadRecord(record)
                            Logger.forTag("networkchange--").write("uploadAll")
                        }
                    }
                }
            }
        }
    }

    fun record(event_name:String, attribute:String)
    {
        // Id 0 is replaced by the inserted row id; without a database the record is uploaded with
        // id 0 and nothing is stored.
        val usageRecord = UsageRecord(0, event_name, attribute, "")
        //存储本地数据
        val database = DatabaseHolder.getDatabase()
        if (database != null) {
            usageRecord.id = database.usageDao().insert(usageRecord).toInt()
            Logger.forTag(tag).write("record-insert-id:"+usageRecord.id)
        }
        //上传数据
        uploadRecord(usageRecord)
    }
    fun record(event_name:String, attribute:String,extra_data:Map<String, Any>)
    {
        // The extra map is serialized to JSON for the fourth field, where the other overload
        // passes an empty string.
        val extra = JsonSerializer.toJson(extra_data)
        val usageRecord = UsageRecord(0, event_name, attribute, extra)
        Logger.forTag(tag).write("record-bean:"+usageRecord.toString())
        //存储本地数据
        val database = DatabaseHolder.getDatabase()
        if (database != null) {
            usageRecord.id = database.usageDao().insert(usageRecord).toInt()
            Logger.forTag(tag).write("record-insert-id:"+usageRecord.id)
        }
        //上传数据
        uploadRecord(usageRecord)
    }
    fun record(bean:UsageRecord)
    {
        // The record is uploaded without being inserted, though a successful result still deletes
        // by the returned id.
        uploadRecord(bean)
    }
}
