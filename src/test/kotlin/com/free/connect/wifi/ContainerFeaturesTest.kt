/*
 * Drives the feature screens that main-screen buttons open in ContainerActivity: junk clean, speed
 * up, cool down and battery saver, plus the result formatting and the just-done window. open()
 * clears the app's started-activity queue, taps a button on one shared MainActivity and builds the
 * container from the intent that tap starts. runUntil() then steps the main looper until a
 * condition holds, because the features move between worker threads and the main thread. screen()
 * and text() read the container's first fragment and a TextView's text.
 */
package com.free.connect.wifi

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.channel.FeatureDoneFragment
import app.channel.GarbageScanFragment
import app.channel.GarbageScanResultFragment
import com.airbnb.lottie.LottieTask
import com.free.connect.wifi.activity.ContainerActivity
import com.free.connect.wifi.activity.MainActivity
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class ContainerFeaturesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use and reused, so every open() in a test taps the same MainActivity.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        // Lottie compositions load on the calling thread, so they are ready by the time the looper
        // is idled.
        LottieTask.EXECUTOR = Executor { it.run() }
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE)
    }

    /** Taps the main screen's button and opens the container it starts. */
    private fun open(button: Int): ContainerActivity {
        // Drops intents queued earlier, such as those from setting up main, so the next read
        // returns the one the tap starts.
        while (shadowOf(app).nextStartedActivity != null) { }
        main.findViewById<View>(button).performClick()
        return Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The jobs hop to IO threads and back: idles the main looper in small steps until [done]. */
    private fun runUntil(done: () -> Boolean) {
        // At most 1000 rounds, each sleeping 1 ms of real time for the worker threads and
        // advancing the main clock by 50 ms. The final assert fails the test if the condition
        // never held.
        repeat(1000) { if (done()) return; Thread.sleep(1); ShadowLooper.idleMainLooper(50, MILLISECONDS) }
        assertTrue(done())
    }

    private fun ContainerActivity.screen() = supportFragmentManager.fragments.firstOrNull()
    private fun ContainerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun garbageScanShowsTheJunkSizesCleansItThenSaysJustCleaned() {
        val root = Environment.getExternalStorageDirectory()
        val junk = mapOf("logs/a.log" to 300_000, "Android/data/com.other/cache/c" to 200_000, "Movies/ads/b" to 100_000)
            .map { (path, size) -> File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) } }
        // Outside every junk folder, so it must survive the clean.
        val kept = File(root, "Movies/film").apply { writeText("film") }
        val c = open(R.id.main_wifi_middle_clear)
        runUntil { c.screen() is GarbageScanFragment && c.text(R.id.garbage_scan_path).isNotEmpty() }
        // During the scan, the path line shows the folder of one of the junk files.
        assertTrue(c.text(R.id.garbage_scan_path) in junk.map { it.parent })
        runUntil { c.screen() is GarbageScanResultFragment }
        // The asserted texts count in units of 1,000,000 bytes: 300,000 bytes shows as 0.3MB.
        assertEquals(listOf("0.3MB", "0.2MB", "0.1MB"), listOf(R.id.garbage_scan_result_system_garbage_size,
            R.id.garbage_scan_result_app_garbage_size, R.id.garbage_scan_result_ad_garbage_size).map { c.text(it) })
        runUntil { c.screen() is FeatureDoneFragment }
        // The three files together make 600,000 bytes, shown as 0.6MB.
        assertEquals(app.getString(R.string.clean_up_size, "0.6MB"), c.text(R.id.opt_done_desc))
        assertTrue(junk.none { it.exists() } && kept.exists())
        c.onBackPressed()
        assertTrue(c.isFinishing)
        // Reopened right after a clean, the feature shows its done screen with the just-cleaned
        // subtitle.
        assertEquals(app.getString(R.string.clean_up_just), open(R.id.main_wifi_middle_clear).text(R.id.opt_done_subtitle))
    }

    @Test
    fun speedUpAndCoolDownShowWhatTheDeviceReportsThenTheJustNowTexts() {
        // Free memory out of a total of 4000.
        fun memory(free: Long) = shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = free; totalMem = 4000 })
        // EXTRA_TEMPERATURE is in tenths of a degree, so 400 is 40.0 and 370 is 37.0.
        fun battery(tenths: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths))
        memory(1000)
        battery(400)
        ShadowChoreographer.setPaused(true) // the animations run with the clock, not at once
        val speed = open(R.id.main_wifi_middle_speed)
        val cool = open(R.id.main_wifi_middle_down)
        // The readings change after both screens have opened. Free memory goes from 1000 to 1400
        // of 4000, a gain of 400/4000, shown as "10.0". The temperature drops from 40.0 to 37.0,
        // shown as "3.0".
        memory(1400)
        battery(370)
        runUntil { speed.screen() is FeatureDoneFragment && cool.screen() is FeatureDoneFragment }
        assertEquals(app.getString(R.string.speed_up_phone_result, "10.0"), speed.text(R.id.opt_done_desc))
        assertEquals(app.getString(R.string.cool_down_result, "3.0"), cool.text(R.id.opt_done_desc))
        // Opened again at once, both features fall in their just-done window and show the just-now
        // subtitles.
        val speed2 = open(R.id.main_wifi_middle_speed)
        val cool2 = open(R.id.main_wifi_middle_down)
        runUntil { speed2.screen() is FeatureDoneFragment && cool2.screen() is FeatureDoneFragment }
        assertEquals(app.getString(R.string.speed_up_phone_just_now), speed2.text(R.id.opt_done_subtitle))
        assertEquals(app.getString(R.string.cool_down_just_now), cool2.text(R.id.opt_done_subtitle))
    }

    @Test
    fun batterySaverListsTheInstalledAppsThenStopsThem() {
        BaseApplication.items = null // a new process reads the apps anew
        for (name in listOf("Mail", "Maps")) {
            // Two packages with labels, which the battery list shows in install order.
            val info = ApplicationInfo().apply { packageName = "com.example.$name"; nonLocalizedLabel = name }
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = info.packageName; applicationInfo = info })
        }
        val c = open(R.id.main_wifi_middle_battery)
        val list = c.findViewById<LinearLayout>(R.id.save_battery_scan_list)
        runUntil { list.childCount == 2 }
        assertEquals(listOf("Mail", "Maps"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.battery_app_name).text })
        runUntil { c.screen() is FeatureDoneFragment }
        // Both listed apps are counted as stopped.
        assertEquals(app.getString(R.string.apps_stopped, 2), c.text(R.id.opt_done_desc))
    }

    @Test
    fun resultFormatsSizesAndATapDuringTheCountDownCleansAtOnce() {
        // With Robolectric's 4096-byte blocks, this gives 4.096 GB in total and 2.048 GB
        // available. Total minus available is therefore also 2.048 GB, which matches the storage
        // line asserted below.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
        val c = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        // The sizes are in MB: 1530 shows as 1.53GB, while 999 and 0.25 stay in MB. Their sum,
        // 2529.25, shows as "2.529 GB".
        c.navigate("garbage_scan_result", Bundle().apply {
            putFloat("rubbish_system", 1530f); putFloat("rubbish_apps", 999f); putFloat("rubbish_ads", 0.25f)
        })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1.53GB", "999MB", "0.25MB", "2.529 GB", app.getString(R.string.has_use_storage, "2.048GB")),
            listOf(R.id.garbage_scan_result_system_garbage_size, R.id.garbage_scan_result_app_garbage_size,
                R.id.garbage_scan_result_ad_garbage_size, R.id.garbage_scan_result_sub_title, R.id.garbage_scan_result_available).map { c.text(it) })
        // After one second, the action button shows the total with a count-down value of 2.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        assertEquals(app.getString(R.string.clean_garbage, "2.529GB", "2"), c.text(R.id.garbage_scan_result_action))
        // Tapping during the count-down starts cleaning at once instead of waiting for it to end.
        c.findViewById<View>(R.id.garbage_scan_result_action).performClick()
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        assertEquals(app.getString(R.string.cleaning_garbage), c.text(R.id.garbage_scan_result_action))
        runUntil { c.screen() is FeatureDoneFragment }
    }

    @Test
    fun aGarbageCleanCountsAsJustDoneForFiveMinutes() {
        val prefs = app.getSharedPreferences("app_preferences", 0)
        // The last clean time is stored as a string of epoch milliseconds. Five minutes back is
        // outside the just-done window, so the scan screen opens again. Four minutes back is
        // inside it, so the scan is skipped.
        prefs.edit().putString("action_time_garbage", (System.currentTimeMillis() - 5 * 60_000).toString()).commit()
        assertTrue(open(R.id.main_wifi_middle_clear).screen() is GarbageScanFragment)
        prefs.edit().putString("action_time_garbage", (System.currentTimeMillis() - 4 * 60_000).toString()).commit()
        assertFalse(open(R.id.main_wifi_middle_clear).screen() is GarbageScanFragment)
    }
}
