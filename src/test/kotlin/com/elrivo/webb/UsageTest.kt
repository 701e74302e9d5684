/*
 * End-to-end tests of usage recording. Usage stores each event as a row, uploads it to a local
 * UsageServer and deletes the row once the upload succeeds. A failed upload is retried by a
 * WorkManager worker. Each test gets its own WorkManager and a server on a free port, whose
 * address becomes the Retrofit base URL. Helpers read the stored rows, decode the bodies the
 * server received and find the enqueued worker. waitFor polls by idling the main looper, where
 * callbacks land. The tests also check device info, common params through a parcel and storage,
 * and md5.
 */
package com.elrivo.webb

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import androidx.lifecycle.Usage
import androidx.lifecycle.UsageViewModel
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.channel.DatabaseHolder
import app.channel.JsonSerializer
import app.channel.PreferenceStore
import app.channel.RetrofitClientMgr
import app.channel.UsageRecord
import app.channel.WebbApi
import com.elrivo.webb.androidversion.DeviceInfo_29
import com.elrivo.webb.data.CommonParams
import com.elrivo.webb.net.WebbApiHolder
import com.elrivo.webb.server.UsageServer
import com.elrivo.webb.utils.md5
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class UsageTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: UsageServer
    private lateinit var workManager: WorkManagerImpl

    @Before fun setUp() {
        // A fresh WorkManager per test: its singleton would outlive Robolectric's per-test application.
        val config = Configuration.Builder().build()
        workManager = WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true)
        // Code that asks for the WorkManager instance now gets this one.
        WorkManagerImpl.setDelegate(workManager)
        WebbApiHolder.setContext(app)
        server = startServer()
    }

    /**
     * Stops whichever server the test last started, since some tests replace it.
     */
    @After fun tearDown() = server.stop()

    /**
     * Port 0 lets the server pick a free port, and the chosen port is then written into the
     * Retrofit base URL.
     */
    private fun startServer() = UsageServer(0).also { useBaseUrl(it.port) }
    private fun useBaseUrl(port: Int) =
        RetrofitClientMgr.getInstance().setBaseUrl(WebbApi::class.java, "http://127.0.0.1:$port")

    private fun rows() = DatabaseHolder.getDatabase()!!.usageDao().getAll()
    private fun received() = server.records.map { JsonSerializer.fromJson(it, UsageRecord::class.java) }
    /**
     * Only an ENQUEUED worker counts as pending; running or finished ones are ignored.
     */
    private fun pendingWorker() = workManager.getWorkInfosByTag(UsageViewModel.TAG_OUTPUT).get()
        .firstOrNull { it.state == WorkInfo.State.ENQUEUED }

    /** Runs the pending upload worker now instead of after its 20 s delay. */
    private fun runWorker() = workManager.startWork(pendingWorker()!!.id.toString())

    private fun waitFor(done: () -> Boolean) {
        // The loop runs up to 500 rounds of 20 ms, about 10 s, before giving up.
        repeat(500) {
            // Idling first runs any main-thread callbacks before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test fun recordStoresUploadsAndDeletes() {
        val usage = Usage(app)
        usage.record("open", "main")
        // The map is stored in ext_data as JSON, and a call without a map stores an empty string,
        // as the next assertion shows.
        usage.record("clean", "garbage", mapOf("size" to 12))
        val stored = rows()
        assertEquals(listOf("", """{"size":12}"""), stored.map { it.ext_data })
        waitFor { rows().isEmpty() }
        // The server received exactly the stored rows, ids included; sorting removes whatever
        // order the uploads arrived in.
        assertEquals(stored, received().sortedBy { it.id })
    }

    @Test fun failedUploadKeepsRowUntilWorkerSucceeds() {
        // With the server stopped, the upload fails, which keeps the row and enqueues a retry
        // worker.
        server.stop()
        Usage(app).record("open", "main")
        waitFor { pendingWorker() != null }
        assertEquals(1, rows().size)
        // The new server gets a new port, and startServer points the base URL at it before the
        // worker runs.
        server = startServer()
        runWorker()
        waitFor { rows().isEmpty() }
        assertEquals("open", received().single().event_name)
    }

    @Test fun deviceInfoCommonParamsAndMd5() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val device = DeviceInfo_29(app)
        assertEquals("9774d56d682e549c", device.getAndroidId())
        assertEquals("cell", device.getNetworkType()) // Robolectric's default network is cellular

        val params = CommonParams.Builder().setProductId("p1").setAdvertisingId("ad-1").setMac("02:00").build()
        // No SIM operator was set, so it reads back as an empty string.
        assertEquals(listOf("ad-1", ""), listOf(params.advertisingId, params.simOperator))
        val parcel = Parcel.obtain()
        params.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // A write to a parcel and a read back give equal toString output, so each field survives
        // the round trip.
        assertEquals(params.toString(), CommonParams.CREATOR.createFromParcel(parcel).toString())
        PreferenceStore.put("key_common_params", JsonSerializer.toJson(params))
        // Clearing the cached params makes getCommonParams rebuild them from the JSON stored under
        // key_common_params.
        WebbApiHolder.setCommonParams(null)
        assertEquals(params.toString(), WebbApiHolder.getCommonParams().toString())

        assertEquals("900150983CD24FB0D6963F7D28E17F72", "abc".md5())
    }

    @Test fun validatedNetworkUploadsStoredRowsOncePerSecond() {
        val usage = Usage(app)
        DatabaseHolder.getDatabase()!!.usageDao().insert(UsageRecord(0, "open", "main", ""))
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Usage registered exactly one network callback; single() fails if there are none or
        // several.
        val callback = shadowOf(cm).networkCallbacks.single()
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Wi-Fi without VALIDATED must not trigger an upload, and the sleep gives a wrong upload
        // time to reach the server.
        callback.onCapabilitiesChanged(cm.activeNetwork!!, caps)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        assertEquals(0, server.records.size)
        // Adding VALIDATED to the same capabilities makes the network count as usable.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        callback.onCapabilitiesChanged(cm.activeNetwork!!, caps)
        // uploadAll comes within the same second as the upload started by the validated callback,
        // so the server should see one record, not two.
        usage.uploadAll()
        waitFor { rows().isEmpty() }
        // The pause lets any second upload land before the records are counted.
        Thread.sleep(300)
        assertEquals(1, server.records.size)
    }

    @Test fun rejectedUploadsAreRetriedByAtMostFourWorkers() {
        // Binding to loopback port 0 gives a free local port, and this server answers every path
        // with code 7.
        val reject = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        reject.createContext("/") { exchange ->
            val body = """{"code":7,"message":"rejected","data":{"id":1}}""".toByteArray()
            // Status 200 with a code of 7 in the body lets the HTTP call complete while Usage
            // still treats the upload as rejected.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        reject.start()
        useBaseUrl(reject.address.port)
        Usage(app).record("open", "main")
        val workers = mutableSetOf<UUID>()
        // Each round waits for a worker whose id has not been seen before, then runs it. Four
        // rounds plus the first upload give five rejections.
        repeat(4) {
            waitFor { pendingWorker()?.let { workers.add(it.id) } == true }
            Thread.sleep(1100) // an upload within a second of the last one is dropped
            runWorker()
        }
        // The fifth rejection has reached Usage (it logs each result) and scheduled nothing.
        waitFor { ShadowLog.getLogsForTag("webb-usage").count { it.msg.startsWith("record-ret-code") } == 5 }
        // After the fourth worker, nothing more is scheduled and the rejected row stays stored.
        assertNull(pendingWorker())
        assertEquals(1, rows().size)
        reject.stop(0)
    }
}
