/*
 * Shows devices as DeviceFoundEvents arrive and hands the final list to a result screen. Each
 * event posted on the default EventBus appends one row and updates the count subtitle on the main
 * thread, while the presenter's scan starts on the first onResume and stops in onDestroy. When the
 * presenter reports completion through onDevicesFound, the activity opens WifiOpResultActivity
 * with a summary and the device list, then finishes.
 */
package com.free.connect.wifi.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.ActivityDeviceScanBinding
import app.channel.DeviceScanAdapter
import app.channel.DeviceScanPresenter
import app.channel.DeviceScanView
import app.channel.DeviceFoundEvent
import app.channel.MvpActivity
import com.free.connect.wifi.R
import com.free.connect.wifi.data.OpResult
import com.free.connect.wifi.data.WifiDevice
import com.free.connect.wifi.presenter.DeviceScanPresent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceScanActivity : MvpActivity<DeviceScanView, DeviceScanPresenter>(), DeviceScanView {

    lateinit var dataBinding: ActivityDeviceScanBinding

    override fun initPresenter() {
        setPresenter(DeviceScanPresent())
    }

    override fun coroutineScope(): LifecycleCoroutineScope {
        return this.lifecycleScope
    }

    val adapter = DeviceScanAdapter()
    /**
     * Keeps the scan from restarting each time the activity resumes.
     */
    var scanStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_scan)

        dataBinding.deviceScanRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        dataBinding.deviceScanRv.adapter = adapter
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stopScan()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The system back key never closes this screen; it is left through the finish in
     * onDevicesFound.
     */
    override fun onBackPressed() {
        // disabled
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceUpdate(event: DeviceFoundEvent) {
        adapter.addDevice(event.device)
        // Scrolls to the newly appended last row, so with 3 devices it targets position 2.
        dataBinding.deviceScanRv.smoothScrollToPosition(adapter.itemCount - 1)

        dataBinding.deviceCheckSubTitle.visibility = View.VISIBLE
        dataBinding.deviceCheckSubTitle.text = HtmlCompat.fromHtml(getString(R.string.devices_testing_sub, adapter.itemCount), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onResume() {
        super.onResume()
        if (!scanStarted) {
            scanStarted = true
            presenter.startScan()
        }
    }
    
    override fun onDevicesFound(devices: ArrayList<WifiDevice>) {
        // Skips navigation if the activity is already closing, so a late result does not open the
        // result screen.
        if (isFinishing) {
            return
        }

        val intent = Intent(this, WifiOpResultActivity::class.java)
        intent.putExtra("data", OpResult(3, arrayOf(null, getString(R.string.online_devices_now, devices.size), getString(R.string.click_view_devices_detail))))
        intent.putParcelableArrayListExtra("extra_data", devices)
        startActivity(intent)
        finish()
    }
}
