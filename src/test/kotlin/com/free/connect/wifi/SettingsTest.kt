/*
 * Follows the settings screen's links and checks the feedback screen. The first test walks from
 * main to settings, then to feedback and the privacy page. It checks that InnerBrowserActivity
 * loads the privacy page and keeps followed links in its WebView. It also checks that system back
 * goes back through the page history, while the screen's own back button closes it. The second
 * test checks that empty feedback is ignored, and that feedback with text shows a thanks toast and
 * closes the screen.
 */
package com.free.connect.wifi

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.free.connect.wifi.activity.FeedbackActivity
import com.free.connect.wifi.activity.InnerBrowserActivity
import com.free.connect.wifi.activity.MainActivity
import com.free.connect.wifi.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun privacyPageOpensInTheBrowserWhoseBackWalksItsHistory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_setting).performClick()
        // The intent comes from main's own queue of started activities.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(settings.findViewById<TextView>(R.id.setting_app_desc).text.isNotEmpty())
        settings.findViewById<View>(R.id.setting_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        settings.findViewById<View>(R.id.setting_privacy).performClick()
        val browser = Robolectric.buildActivity(InnerBrowserActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val web = browser.findViewById<WebView>(R.id.inner_web_view)
        val first = "http://docs.example/app_privacy.html"
        assertEquals(app.getString(R.string.privacy), browser.findViewById<TextView>(R.id.browser_title).text.toString())
        assertEquals(first, shadowOf(web).lastLoadedUrl)

        // A link the page follows stays in this WebView, which keeps it in its history.
        val second = "http://docs.example/next.html"
        @Suppress("DEPRECATION")
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, second))
        // The history is set directly through the shadow: the privacy page, then the followed
        // page, so there is one page to go back to.
        shadowOf(web).pushEntryToHistory(first)
        shadowOf(web).pushEntryToHistory(second)
        browser.onBackPressed()
        // Back returned to the first page instead of finishing the screen.
        assertEquals(first, web.url)
        assertFalse(browser.isFinishing)
        // The screen's own back button closes it even with pages behind.
        shadowOf(web).pushEntryToHistory(second)
        browser.findViewById<View>(R.id.back_button).performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun feedbackIgnoresEmptyTextAndThanksForText() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = feedback.findViewById<View>(R.id.submit_button)
        // With the text empty, the tap neither shows a toast nor finishes.
        submit.performClick()
        assertFalse(feedback.isFinishing)
        assertNull(ShadowToast.getLatestToast())

        feedback.findViewById<EditText>(R.id.feedback_edit).setText("works well")
        submit.performClick()
        assertEquals(app.getString(R.string.feedback_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }
}
