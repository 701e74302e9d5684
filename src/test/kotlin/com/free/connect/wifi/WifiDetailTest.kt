/*
 * These Robolectric tests open the Wi-Fi detail screen with a scan result in the data extra and
 * press connect. They wait until the shadow Wi-Fi manager records an enabled network id. They then
 * send network-state or supplicant-state broadcasts and check how the screen reacts: it closes
 * with a toast, or it asks for a password and connects again.
 */
package com.free.connect.wifi

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.free.connect.wifi.activity.WifiDetailActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class WifiDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both are getters, so each use looks up the current application and the Robolectric shadow of
     * its WifiManager, which records added configurations and the last enabled network.
     */
    private val wifi get() = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)

    private fun connectToCafe(): WifiDetailActivity {
        // The signal level and capability string are what the screen turns into the strength and
        // cipher texts checked in the first test.
        val cafe = ScanResult().apply { SSID = "Cafe"; level = -50; capabilities = "[WPA2-PSK-CCMP]" }
        val intent = Intent(app, WifiDetailActivity::class.java).putExtra("data", cafe)
        val screen = Robolectric.buildActivity(WifiDetailActivity::class.java, intent).setup().get()
        screen.binding.wifiDetailConnect.performClick()
        awaitEnabled(0)
        return screen
    }

    /** The Wi-Fi manager is called off the main thread. */
    private fun awaitEnabled(networkId: Int) {
        val end = System.currentTimeMillis() + 5000
        // Looper idling cannot wait for the background thread, so this polls every 10 ms for up to
        // five real seconds, and the assertion after it turns a timeout into a clear failure.
        while (wifi.lastEnabledNetwork?.first != networkId && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(networkId, wifi.lastEnabledNetwork?.first)
    }

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        // Idling the main looper runs the receivers that the broadcast queued before the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsNetworkConnectsAndClosesWhenConnected() {
        val screen = connectToCafe()
        assertEquals("Cafe", screen.binding.wifiDetailName.text.toString())
        assertEquals("WPA/WPA2 PSK", screen.binding.wifiDetailCipher.text.toString())
        assertEquals("较强", screen.binding.wifiDetailStrength.text.toString())
        // The stored SSID carries quotes, the form WifiConfiguration uses for ASCII network names.
        assertEquals("\"Cafe\"", wifi.getWifiConfiguration(0).SSID)
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Cafe") })
        val connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // The connection info names Cafe and the broadcast reports Wi-Fi as connected, so the
        // event matches the network on screen.
        broadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected))
        assertTrue(screen.isFinishing)
        assertEquals("WiFi连接成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wrongPasswordAsksAndConnectsWithTypedOne() {
        connectToCafe()
        // An authentication error from the supplicant is what makes the screen open the password
        // dialog.
        broadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextInputEditText>(R.id.dlg_password_input)!!.setText("secret")
        dialog.findViewById<View>(R.id.dlg_ok)!!.performClick()
        // the open entry of the first try is forgotten and a protected one added
        awaitEnabled(1)
        // The typed password is stored quoted, the form WifiConfiguration uses for a passphrase.
        assertEquals("\"secret\"", wifi.getWifiConfiguration(1).preSharedKey)
    }
}
