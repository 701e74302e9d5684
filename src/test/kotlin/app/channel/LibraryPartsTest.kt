/*
 * Robolectric tests of the coroutine dispatch helpers, the interrupt handle, the lazy sharing
 * policy, the screen-status broadcast, the SQLite helper and the ping test. Two small test classes
 * feed the dispatch tests. ValueTask resumes its continuation with a fixed value in a chosen mode.
 * QueueDispatcher either collects dispatched blocks in a list or reports that no dispatch is
 * needed.
 */
package app.channel

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.dorvalor.plugin.database.BaseDbHelper
import com.free.connect.wifi.manager.WifiManagerWrapper
import com.magic.bdpush.core.piexlone.PiexloneHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * takeState hands back the fixed value and getExceptionalResult returns null, so each resume
     * succeeds with that value.
     */
    private class ValueTask<T>(override val delegate: Continuation<T>, private val value: T, mode: Int) : DispatchedTask<T>(mode) {
        override fun takeState(): Any? = value
        override fun getExceptionalResult(state: Any?): Throwable? = null
    }

    /**
     * isDispatchNeeded reports the constructor flag, and dispatched blocks wait in the queue until
     * the test runs them.
     */
    private class QueueDispatcher(private val needed: Boolean) : CoroutineDispatcher() {
        val queue = ArrayList<Runnable>()
        override fun isDispatchNeeded(context: CoroutineContext) = needed
        override fun dispatch(context: CoroutineContext, block: Runnable) { queue += block }
    }

    @Test
    fun dispatchGoesThroughTheDispatcherButMode4ResumesInPlace() {
        val got = ArrayList<String>()
        val dispatcher = QueueDispatcher(needed = true)
        val continuation = DispatchedContinuation(dispatcher, Continuation<String>(EmptyCoroutineContext) { got += it.getOrThrow() })
        // Mode 1 goes through the dispatcher, so nothing is resumed until the queued block runs.
        ValueTask(continuation, "dispatched", 1).dispatch(1)
        assertTrue(got.isEmpty())
        dispatcher.queue.single().run()
        // Mode 4 resumes on this thread. The queue still holds only the block already run, which
        // is why its size stays 1.
        ValueTask(continuation, "in place", 1).dispatch(4)
        assertEquals(listOf("dispatched", "in place"), got)
        assertEquals(1, dispatcher.queue.size)
    }

    @Test
    fun nestedUnconfinedResumeIsQueuedUntilTheOuterOneReturns() {
        val order = ArrayList<String>()
        val dispatcher = QueueDispatcher(needed = false)
        val inner = DispatchedContinuation(dispatcher, Continuation<String>(EmptyCoroutineContext) { order += it.getOrThrow() })
        val outer = DispatchedContinuation(dispatcher, Continuation<String>(EmptyCoroutineContext) {
            // This resume happens while the outer one is still running, so it is queued on the
            // thread's unconfined loop instead of running nested.
            ValueTask(inner, "inner", 1).dispatch(1)
            order += it.getOrThrow()
        })
        ValueTask(outer, "outer", 1).dispatch(1)
        // outer adds its value before inner runs, and the dispatcher's queue was never used.
        assertEquals(listOf("outer", "inner"), order)
        assertTrue(dispatcher.queue.isEmpty())
    }

    @Test
    fun cancelledJobInterruptsTheAttachedThreadUnlessDisposed() {
        val job = Job()
        InterruptHandle(job).attach()
        job.cancel()
        // Thread.interrupted() also clears the flag, so the second half starts on an uninterrupted
        // thread.
        assertTrue(Thread.interrupted())

        val other = Job()
        // dispose detaches the handle, so the later cancel leaves the thread alone.
        InterruptHandle(other).apply { attach(); dispose() }
        other.cancel()
        assertFalse(Thread.interrupted())
    }

    @Test
    fun lazilyStartsAtTheFirstSubscriberOnly() = runBlocking {
        val subscribers = MutableStateFlow(0)
        val commands = ArrayList<Any>()
        // Unconfined with UNDISPATCHED starts collecting at once on this thread, so the count is
        // watched before it changes.
        val collecting = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            SharingStarted.LAZILY.command(subscribers).collect { commands += it }
        }
        assertTrue(commands.isEmpty())
        subscribers.value = 1
        // The count goes 0, 1, 2, and only the first rise emits START.
        subscribers.value = 2
        yield()
        assertEquals(1, commands.size)
        // Collecting a StateFlow never ends by itself, so runBlocking would wait forever without
        // this cancel.
        collecting.cancel()
    }

    @Test
    fun screenStatusBroadcastReachesThePushListener() {
        val actions = ArrayList<String?>()
        // Replaces the listener on the shared holder so the test sees each action that the
        // receiver passes on.
        PiexloneHolder.Holder.sIns.screenActionListener = PiexloneHolder.ScreenActionListener { _, intent -> actions += intent.action }
        ScreenStatusReceiver.registerScreenActions(app)
        app.sendBroadcast(Intent("screen_status_on"))
        // Robolectric holds the broadcast on the main looper until it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("screen_status_on"), actions)
    }

    private class NotesDb(context: Context) : BaseDbHelper(context) {
        override fun createTables(db: SQLiteDatabase) = db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, text TEXT)")
        override fun upgradeTables(db: SQLiteDatabase) {}
        override fun getDatabaseName() = "notes.db"
    }

    @Test
    fun dbHelperCreatesItsTableOnFirstOpenAndStoresARow() {
        val db = NotesDb(app)
        // The first writable open creates the notes table through createTables.
        db.openWritable().insert("notes", null, ContentValues().apply { put("text", "hello") })
        db.openReadable().rawQuery("SELECT text FROM notes", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("hello", it.getString(0))
        }
    }

    @Test
    fun pingTestEndsWithFailureWithoutNetwork() = runBlocking {
        // the surefire argLine points jdk.net.hosts.file at src/test/resources/hosts (the ping host is
        // 127.0.0.1 there), so no name lookup or connect leaves this machine
        assertNotNull(System.getProperty("jdk.net.hosts.file"))
        // -1 is the failure result when the ping host cannot be reached.
        assertEquals(-1, WifiManagerWrapper.pingTest())
    }
}
