/*
 * Boots the app under Robolectric from its only launcher activity and follows every activity it
 * starts, recording each new activity, fragment and showing dialog as a numbered screen. The loop
 * in start() steps the main looper 100 ms per pass, and show() sets the quiet counter back to zero
 * whenever something new appears. The run therefore ends after 3 s with nothing new, or after 10 s
 * in all. Each screen is drawn to a PNG when the next one appears, and the last one at the end.
 */
package com.free.connect.wifi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** `mvn -B test -Dtest=AppStart`: boots the app from its launcher activity until it settles; prints each screen, saves PNGs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File("target/screens").apply { mkdirs() }
    /**
     * Compared by identity, so a fragment or dialog met on every pass is recorded once; its size
     * numbers the screens.
     */
    private val shown = mutableListOf<Any>()
    /**
     * File name and root view of the latest screen; save() draws it when it is replaced.
     */
    private var current: Pair<String, View>? = null
    /**
     * Milliseconds since a new screen last appeared; start() adds 100 per pass.
     */
    private var quietMs = 0

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var next: Intent? = Intent(launcher)
            .setClassName(app, app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name)
        var activity: Activity? = null
        var elapsedMs = 0
        while (quietMs < 3000 && elapsedMs < 10_000) {
            // next is null when the last pass started nothing, and the previous activity stays
            // current.
            next?.let {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(it.component!!.className) as Class<Activity>
                // setup() runs create, start and resume and makes the window visible, so the decor
                // view has a size to draw at.
                activity = Robolectric.buildActivity(type, it).setup().get()
            }
            val decor = activity!!.window.decorView
            show("activity", activity!!, decor)
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { show("fragment", it, decor) }
            // Each dialog is drawn from its own window, not the activity's.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { show("dialog", it, it.window!!.decorView) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            elapsedMs += 100
            quietMs += 100
            // Takes one intent off the app's queue per pass.
            next = shadowOf(app).nextStartedActivity
        }
        save()
    }

    /** Printed when it appears, saved in its last state when the next one appears. */
    private fun show(kind: String, screen: Any, view: View) {
        // Seen before, so current, quietMs and the count stay as they are.
        if (shown.any { it === screen }) return
        save()
        shown += screen
        // For example, the third screen, a MainActivity, is named "03-MainActivity".
        current = "%02d-%s".format(shown.size, screen.javaClass.simpleName) to view
        quietMs = 0
        println("screen ${shown.size}: $kind ${screen.javaClass.simpleName}")
    }

    private fun save() {
        val (name, view) = current ?: return
        // Bitmap.createBitmap throws for a width or height of 0, so the view must have been laid
        // out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "$name.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path} (${view.width}x${view.height})")
    }
}
