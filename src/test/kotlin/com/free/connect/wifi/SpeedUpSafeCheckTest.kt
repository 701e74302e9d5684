/*
 * Tests the net speed-up and safety-check screens and the result screen they share.
 * connectedMain() builds MainActivity and then posts a WifiStateEvent for "Home". next() takes the
 * next started intent, checks its class, builds that screen and runs one 16 ms frame. awaitRows()
 * advances real time and the test clock together until the given rows are selected in order.
 * setUp() makes Lottie load synchronously, pauses frames to 16 ms steps of the test clock and
 * grants location and storage permissions.
 */
package com.free.connect.wifi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.channel.WifiStateEvent
import com.airbnb.lottie.LottieTask
import com.free.connect.wifi.activity.DeviceResultActivity
import com.free.connect.wifi.activity.MainActivity
import com.free.connect.wifi.activity.NetSpeedUpActivity
import com.free.connect.wifi.activity.WifiOpResultActivity
import com.free.connect.wifi.activity.WifiSafeCheckActivity
import com.free.connect.wifi.data.OpResult
import com.free.connect.wifi.data.WifiDevice
import com.free.connect.wifi.manager.WifiManagerWrapper
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SpeedUpSafeCheckTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The Lottie composition loads on the calling thread instead of Lottie's pool, and frames
        // (animations) move only with the test's clock, at 60 per second.
        LottieTask.EXECUTOR = java.util.concurrent.Executor { it.run() }
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun connectedMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Posted after setup, so the screen's subscriber is already registered to receive it.
        EventBus.getDefault().post(WifiStateEvent(1, "Home"))
        return main
    }

    private fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        // Fails the test if the screen started next is of another class.
        assertEquals(cls.name, intent.component?.className)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) // first frame: views attached, animation starts
        return activity
    }

    /**
     * Runs a screen as a device would (the presenters' steps wait in real time, frames follow the
     * test clock, which never runs ahead of it) until [count] rows are done, each in turn.
     */
    private fun awaitRows(rows: List<View>, count: Int) {
        // The run gives up after 30 s of real time.
        val end = System.currentTimeMillis() + 30_000
        var done = 0
        while (done < count && System.currentTimeMillis() < end) {
            // Real time and the test clock both advance 16 ms per round, so the clock never gets
            // ahead of real time.
            Thread.sleep(16)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            // The first done rows must all be selected and visible. A later row that turns
            // selected before an earlier one therefore fails the test.
            done = rows.count { it.isSelected }
            assertTrue(rows.take(done).all { it.isSelected && it.visibility == View.VISIBLE })
        }
        // Fails the test when the 30 s run out before all rows are done.
        assertEquals(count, done)
    }

    @Test
    fun speedUpRunsItsStepsThenSkipsUntilADelayIsDueAgain() {
        val main = connectedMain()
        // The delay cached before the run must be positive for the steps to run; the result text
        // then reports it.
        val delay = WifiManagerWrapper.getCachedDelay()
        assertTrue(delay > 0)
        main.findViewById<View>(R.id.main_wifi_top_panel_open).performClick()
        val screen = next(NetSpeedUpActivity::class.java)
        val b = screen.binding
        awaitRows(listOf(b.speedUpWayBg, b.speedUpStrengthBg, b.speedUpWallBg, b.speedUpStripBg, b.speedUpDnsBg), 5)
        // the last row comes when the animation ends: result screen, sped-up event, scan time reset
        assertTrue(screen.isFinishing && !b.speedUpAnimView.isAnimating)
        val done = next(WifiOpResultActivity::class.java).dataBinding
        assertEquals(app.getString(R.string.net_speed_up_completed), done.opResultSubTitle.text.toString())
        // The delay and a literal "%" fill the format.
        assertEquals(app.getString(R.string.has_speed_up_percent, delay, "%"), done.opResultDesc.text.toString())
        assertEquals(app.getString(R.string.has_speed_up_done), main.dataBinding.mainWifiStatusText.text.toString())
        // A finished speed-up clears the cached delay, which is why the second tap below skips.
        assertEquals(0, WifiManagerWrapper.getCachedDelay())

        main.findViewById<View>(R.id.main_wifi_top_panel_open).performClick()
        // Only create() is run, since with no delay due the screen finishes during creation and
        // starts the skip result.
        val skipped = Robolectric.buildActivity(NetSpeedUpActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        assertTrue(skipped.isFinishing)
        val skip = next(WifiOpResultActivity::class.java).dataBinding
        assertEquals(app.getString(R.string.net_speed_up_skip), skip.opResultSubTitle.text.toString())
        assertEquals(app.getString(R.string.net_speed_up_just), skip.opResultDesc.text.toString())
    }

    @Test
    fun safetyCheckMarksFiveRowsThenShowsSafe() {
        connectedMain().findViewById<View>(R.id.main_safe_test).performClick()
        val b = next(WifiSafeCheckActivity::class.java).dataBinding
        // All five check rows must be marked, in order, before the result screen opens.
        awaitRows(listOf(b.safeCheckListenBg, b.safeCheckFishBg, b.safeCheckSecretBg, b.safeCheckStripBg, b.safeCheckDnsBg), 5)
        val result = next(WifiOpResultActivity::class.java).dataBinding
        assertEquals(app.getString(R.string.net_safe), result.opResultTitle.text.toString())
        assertEquals(app.getString(R.string.net_state_safe), result.opResultSubTitle.text.toString())
    }

    @Test
    fun resultScreenShowsWhatEachCodeAsks() {
        // Builds the result screen from an OpResult plus a one-device list, which the screen
        // passes on when the description is tapped.
        fun open(result: OpResult) = Robolectric.buildActivity(WifiOpResultActivity::class.java,
            Intent(app, WifiOpResultActivity::class.java).putExtra("data", result)
                .putParcelableArrayListExtra("extra_data", arrayListOf(WifiDevice("phone", "127.0.0.1"))))
            .setup().get().dataBinding
        // With code 0, the first string of the array becomes the title.
        assertEquals("Title", open(OpResult(0, arrayOf("Title", "Sub", "Desc"))).opResultTitle.text.toString())
        // With code 3 and a null title, the screen shows the share-test title, and tapping the
        // description opens the device list.
        val devices = open(OpResult(3, arrayOf(null, "1 device", app.getString(R.string.click_view_devices_detail))))
        assertEquals(app.getString(R.string.share_test), devices.opResultTitle.text.toString())
        assertEquals("Tap to see the devices", devices.opResultDesc.text.toString())
        devices.opResultDesc.performClick()
        val list = shadowOf(app).nextStartedActivity
        assertEquals(DeviceResultActivity::class.java.name, list.component?.className)
        assertEquals("phone", list.getParcelableArrayListExtra<WifiDevice>("extra_data")!!.single().name)
    }
}
