/*
 * Checks that UpdateSpeedupWorker posts an EventBus MessageEvent of type 0 only once a delay is
 * due, judged from WifiManagerWrapper's last scan time. It also checks that every run leaves a new
 * pending run under its unique work name. Sink collects the types of posted events. runWorker()
 * enqueues a one-time run, steps the main looper until that run succeeds, and returns the pending
 * successor.
 */
package com.free.connect.wifi

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.channel.MessageEvent
import com.free.connect.wifi.manager.WifiManagerWrapper
import com.free.connect.wifi.work.UpdateSpeedupWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SpeedCheckWorkerTest {
    class Sink {
        /**
         * EventBus's default mode delivers on the posting thread, here a worker thread, while the
         * test reads from its own thread.
         */
        val types = CopyOnWriteArrayList<Int>()

        @Subscribe
        fun onEvent(event: MessageEvent) {
            types += event.type
        }
    }

    private val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())

    /**
     * single() throws unless exactly one entry of the unique work is enqueued, so a pending run
     * must already exist before the first call.
     */
    private fun pending(): WorkInfo =
        workManager.getWorkInfosForUniqueWork("UpdateSpeedupWorker").get().single { it.state == WorkInfo.State.ENQUEUED }

    /** Runs the worker once through the app's WorkManager and returns its successor in the queue. */
    private fun runWorker(): WorkInfo {
        val before = pending().id
        val request = OneTimeWorkRequest.from(UpdateSpeedupWorker::class.java)
        workManager.enqueue(request)
        // Ten seconds, in nanoseconds.
        val deadline = System.nanoTime() + 10_000_000_000
        while (workManager.getWorkInfoById(request.id).get().state != WorkInfo.State.SUCCEEDED) {
            check(System.nanoTime() < deadline) { "worker did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A different id shows that the run enqueued a new successor.
        return pending().also { assertNotEquals(before, it.id) }
    }

    @Test
    fun postsSlowSpeedOnlyWhenADelayIsDueAndSchedulesItselfAgain() {
        val sink = Sink()
        EventBus.getDefault().register(sink)
        try {
            // A scan time that has just been set leaves no delay due, so no event is posted.
            WifiManagerWrapper.resetScanTime()
            runWorker()
            assertEquals(emptyList<Int>(), sink.types)

            // Moving the scan time 300,000 ms (five minutes) back makes a delay due, so exactly
            // one type-0 event follows.
            WifiManagerWrapper.lastScanTime -= 300_000
            runWorker()
            assertEquals(listOf(0), sink.types)
        } finally {
            EventBus.getDefault().unregister(sink)
        }
    }
}
