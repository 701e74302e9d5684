package com.free.connect.wifi

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.channel.DeviceScanAdapter
import com.free.connect.wifi.activity.DeviceResultActivity
import com.free.connect.wifi.activity.DeviceScanActivity
import com.free.connect.wifi.activity.MainActivity
import com.free.connect.wifi.activity.WifiOpResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class DeviceScanTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The phone is on Wi-Fi with address 127.0.0.1, so its /24 is loopback and every host answers. */
    @Before
    fun joinLoopbackWifi() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = true
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("home")
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(wifi).setConnectionInfo(info)
    }

    private fun row(adapter: DeviceScanAdapter, parent: ViewGroup, position: Int): String {
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, position)
        return "${holder.name.text} ${holder.ip.text}"
    }

    /** The started screens of the class, taken off the app's queue (the main screen also asks for permissions). */
    private fun started(screen: Class<*>) =
        generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == screen.name }

    @Test
    fun scanListsOwnDeviceFirstThenEveryHostOfTheSubnet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_share_test).performClick()
        val scan = Robolectric.buildActivity(DeviceScanActivity::class.java, started(DeviceScanActivity::class.java).first()).setup().get()

        // The scan runs on worker threads; its events and its end arrive through the main looper. Its
        // time is mostly the 253 hosts' reverse lookups: 5-20 s through this machine's resolver.
        val deadline = System.currentTimeMillis() + 120_000
        while (!scan.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val resultIntent = started(WifiOpResultActivity::class.java).first()
        // The live list: own device, then .2 ... .254 (the own .1 is not probed twice, .255 is broadcast).
        val rv = scan.dataBinding.deviceScanRv
        assertEquals(254, scan.adapter.itemCount)
        assertEquals("${app.getString(R.string.my_device)} 127.0.0.1", row(scan.adapter, rv, 0))
        assertEquals("127.0.0.2", row(scan.adapter, rv, 1).substringAfter(' '))
        assertEquals("127.0.0.254", row(scan.adapter, rv, 253).substringAfter(' '))
        assertTrue(scan.dataBinding.deviceCheckSubTitle.text.contains("254"))
        // A result arriving after the screen began finishing opens no second result screen.
        scan.onDevicesFound(ArrayList())
        assertTrue(started(WifiOpResultActivity::class.java).none())

        val result = Robolectric.buildActivity(WifiOpResultActivity::class.java, resultIntent).setup().get()
        assertEquals(app.getString(R.string.online_devices_now, 254),
            result.findViewById<TextView>(R.id.op_result_sub_title).text.toString())
        result.findViewById<View>(R.id.op_result_desc).performClick()
        val list = Robolectric.buildActivity(DeviceResultActivity::class.java, started(DeviceResultActivity::class.java).first()).setup().get()
        val adapter = list.dataBinding.deviceResultRv.adapter as DeviceScanAdapter
        assertEquals(254, adapter.itemCount)
        assertEquals("${app.getString(R.string.my_device)} 127.0.0.1", row(adapter, list.dataBinding.deviceResultRv, 0))
    }

    @Test
    fun deviceListWithoutDevicesIsEmpty() {
        val list = Robolectric.buildActivity(DeviceResultActivity::class.java).setup().get()
        assertEquals(0, list.dataBinding.deviceResultRv.adapter!!.itemCount)
    }
}
