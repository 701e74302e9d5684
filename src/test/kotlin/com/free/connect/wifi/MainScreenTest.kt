/*
 * Tests the Wi-Fi panel of MainActivity: the connected SSID and network list, the Wi-Fi-off state,
 * the missing-location-permission state and the storage check before a garbage clean. main()
 * grants the given permissions, queues the Wi-Fi state broadcast, builds the screen and idles the
 * looper. It also empties the started-activity queue, so each later read sees only what the test
 * itself starts. wifi reaches the shadow WifiManager to set scan results, connection info and
 * state.
 */
package com.free.connect.wifi

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import com.free.connect.wifi.activity.MainActivity
import com.free.connect.wifi.activity.WifiDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val wifi get() = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
    /**
     * Both location permissions; main() is given them with or without storage.
     */
    private val location = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    private fun net(ssid: String, level: Int) = ScanResult().apply { SSID = ssid; this.level = level }

    /** The sticky Wi-Fi state broadcast reaches the screen when it registers. */
    private fun main(vararg granted: String): MainActivity {
        shadowOf(app).grantPermissions(*granted)
        app.sendStickyBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) { } // a permission request
        return main
    }

    @Test
    fun connectedShowsSsidAndNetworksStrongestFirst() {
        // The nameless network at -30 dBm is the strongest, yet the list asserted below shows only
        // Home (-50) and then Cafe (-80). Networks without an SSID are left out, and the rest are
        // ordered by level, highest first.
        wifi.setScanResults(listOf(net("Cafe", -80), net("", -30), net("Home", -50)))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        val b = main(*location, WRITE_EXTERNAL_STORAGE).dataBinding
        val rv = b.mainWifiRv
        // The list arrives through the main looper, so the loop waits up to 5 s of real time for
        // rows.
        val end = System.currentTimeMillis() + 5000
        while (rv.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A RecyclerView creates its row views only once it is measured and laid out; 1000 by 1000
        // px holds both rows.
        val size = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY)
        rv.measure(size, size)
        rv.layout(0, 0, 1000, 1000)
        assertEquals("Home", b.mainWifiName.text.toString())
        assertEquals(View.VISIBLE, b.mainConnectedGroup.visibility)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        assertEquals(listOf("Home", "Cafe"), rows.map { it.findViewById<TextView>(R.id.item_wifi_name).text.toString() })
        // The tapped row's ScanResult travels in the "data" extra of the detail screen's intent.
        rows[1].performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(WifiDetailActivity::class.java.name, detail.component?.className)
        assertEquals("Cafe", detail.getParcelableExtra<ScanResult>("data")?.SSID)
    }

    @Test
    fun wifiOffShowsOffStateAndButtonTurnsWifiOn() {
        val b = main(*location, WRITE_EXTERNAL_STORAGE).dataBinding
        assertEquals(View.VISIBLE, b.mainWifiRv.visibility) // on, not connected
        // The non-sticky broadcast reaches the receiver the screen registered, with the state now
        // disabled.
        wifi.setWifiState(WifiManager.WIFI_STATE_DISABLED)
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.wifi_switch_off), b.mainWifiTitle.text.toString())
        assertEquals(View.GONE, b.mainWifiRv.visibility)
        b.mainOpenWifi.performClick()
        // from Android 10 on, apps hand the switch to the system's Wi-Fi page
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun noLocationPermissionOpensAppSettings() {
        // No permission is granted, so location is missing while Wi-Fi is on.
        val main = main()
        // Wi-Fi is on, yet the missing permission wins
        assertEquals(app.getString(R.string.please_open_wifi_permission), main.dataBinding.mainWifiName.text.toString())
        main.dataBinding.mainWifiTopPanelOpen.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings page of the app's own package.
        assertEquals("package:com.free.connect.wifi", settings.dataString)
        // the result starts the presenter again while it is already running
        main.onRequestPermissionsResult(233, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(0))
    }

    @Test
    fun garbageCleanNeedsTheStoragePermission() {
        // Only location is granted, so the clear button shows the storage toast and starts no
        // screen.
        main(*location).dataBinding.mainWifiMiddleClear.performClick()
        assertEquals(app.getString(R.string.storage_toast), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
