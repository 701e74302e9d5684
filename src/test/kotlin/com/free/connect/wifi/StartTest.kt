/*
 * These Robolectric tests start the splash screen through the launcher intent and advance the main
 * looper until its progress bar fills. They then act on the privacy dialog or the permission
 * request and check which activity is started next. The first test launches twice to show that,
 * once the user agrees, the next run shows no dialog and goes straight to main. The shown-dialog
 * list and the started-activity queue both build up within a test, so later checks depend on
 * earlier steps.
 */
package com.free.connect.wifi

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import app.channel.PreferenceStore
import app.channel.PrivacyDialog
import com.free.connect.wifi.activity.MainActivity
import com.free.connect.wifi.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Launches the app the way the launcher does and lets the splash progress run out. */
    private fun launch(): SplashActivity {
        // The !! fails the test at once if the manifest declares no launcher activity, and the
        // next line pins that activity to the splash screen.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // This runs every task posted on the main looper within three seconds of virtual time, so
        // the progress reaching 100 shows the splash finishes within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(100, splash.findViewById<ProgressBar>(R.id.splash_loading_progress).progress)
        return splash
    }

    /**
     * Robolectric removes the intent it returns, so each call reports only activities started
     * since the previous call, and null means none.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun firstRunAsksPrivacyAndPermissionsThenOpensMainLaterRunsGoStraightToMain() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        assertEquals(null, nextScreen())

        dialog.findViewById<View>(R.id.privacy_agree)!!.performClick()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(233, request.requestCode)
        // Every permission is reported denied, yet main still opens, so the splash does not wait
        // for a grant.
        splash.onRequestPermissionsResult(233, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertTrue(splash.isFinishing)

        val again = launch()
        // The count includes the first launch's dialog, so a value of 1 means the second launch
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertTrue(again.isFinishing)
    }

    @Test
    fun declineClosesTheSplashScreenAndOpensNothing() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        dialog.findViewById<View>(R.id.privacy_disagree)!!.performClick()
        assertTrue(splash.isFinishing)
        assertEquals(null, nextScreen())
        assertEquals(null, shadowOf(splash).lastRequestedPermission)
    }

    @Test
    fun closingTheSplashScreenDuringTheProgressOpensNothing() {
        // The flag is stored before the screen is built so the splash reads it when it starts.
        PreferenceStore.put("ask_user_privacy", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        splash.pause().stop().destroy()
        // Three more virtual seconds would carry the progress past its end, so a null here shows
        // the destroyed screen starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, nextScreen())
    }
}
