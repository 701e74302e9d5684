/*
 * Shows the main Wi-Fi screen and routes its buttons to other screens or to turning Wi-Fi on,
 * depending on the last known Wi-Fi state. State arrives as WifiStateEvent objects through the
 * EventBus subscriber onWifiStateUpdate, which stores it in currentWifiStatus and reshapes the
 * bound views; onClick and onSpeedUpEvent read that field to decide what to do. MainPresent drives
 * the data side: it is attached in onCreate, started and stopped with onStart/onStop, and pushes
 * scan results back through updateWifiList and openWifiDetail. Location permission gates the whole
 * flow, both when requested at creation and whenever a state event arrives.
 */
package com.free.connect.wifi.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.ActivityMainBinding
import app.channel.MainView
import app.channel.MessageEvent
import app.channel.MvpActivity
import base.core.app.common.PermissionUtils
import base.core.app.common.WifiListAdapter
import app.channel.WifiStateEvent
import com.free.connect.wifi.R
import com.free.connect.wifi.manager.WifiManagerWrapper
import com.free.connect.wifi.presenter.MainPresent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : MvpActivity<MainView, MainPresent>(), MainView,
    View.OnClickListener {

    lateinit var dataBinding: ActivityMainBinding

    // States: -1 wifi off, 0 disconnected, 1 connected, 2 no location permission
    var currentWifiStatus: WifiStateEvent = WifiStateEvent(-1, null)

    /**
     * Created with this activity as its context when the activity object is constructed; the
     * RecyclerView gets it in onCreate and the presenter fills it through updateWifiList.
     */
    val wifiAdapter: WifiListAdapter = WifiListAdapter(this)

    override fun initPresenter() {
        presenter = MainPresent()
    }

    /**
     * Exposes the activity's lifecycle scope so presenter coroutines launched in it are cancelled
     * when the activity is destroyed.
     */
    override fun getLifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    /**
     * ScanResult is Parcelable, so the whole result travels to the detail screen under the "data"
     * key.
     */
    override fun openWifiDetail(wifiDetail: ScanResult) {
        val intent = Intent(this, WifiDetailActivity::class.java)
        intent.putExtra("data", wifiDetail)
        startActivity(intent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.main_setting -> {
                startActivity(Intent(this, SettingActivity::class.java))
            }
            // State -1 (off) turns Wi-Fi on, state 2 sends the user to the app settings to grant
            // location, and states 0 and 1 open the speed-up screen.
            R.id.main_wifi_top_panel_open -> {
                if (currentWifiStatus.state != -1) {
                    if (currentWifiStatus.state == 2) {
                        PermissionUtils.openAppSettings(this, "com.free.connect.wifi")
                    } else {
                        startActivity(Intent(this, NetSpeedUpActivity::class.java))
                    }
                } else {
                    WifiManagerWrapper.enableWifi()
                }
            }
            R.id.main_safe_test -> {
                startActivity(Intent(this, WifiSafeCheckActivity::class.java))
            }
            R.id.main_speed_test -> {
                Toast.makeText(this, "点击网络测速", Toast.LENGTH_SHORT).show()
            }
            R.id.main_share_test -> {
                startActivity(Intent(this, DeviceScanActivity::class.java))
            }
            // Same as the top panel button except that states 0 and 1 do nothing here.
            R.id.main_open_wifi -> {
                if (currentWifiStatus.state != -1) {
                    if (currentWifiStatus.state == 2) {
                        PermissionUtils.openAppSettings(this, "com.free.connect.wifi")
                    }
                }else {
                    WifiManagerWrapper.enableWifi()
                }
            }
            // The garbage scan screen opens only once storage write permission is held; otherwise
            // a toast is shown instead.
            R.id.main_wifi_middle_clear -> {
                if (!PermissionUtils.isGranted(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    Toast.makeText(this, R.string.storage_toast, Toast.LENGTH_SHORT).show()
                } else {
                    ContainerActivity.start(this, "garbage_scan")
                }
            }
            R.id.main_wifi_middle_speed -> {
                ContainerActivity.start(this, "speed_up")
            }
            R.id.main_wifi_middle_battery -> {
                ContainerActivity.start(this, "save_battery_scan")

            }
            R.id.main_wifi_middle_down -> {
                ContainerActivity.start(this, "cool_down")

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the permission check below, because onWifiStateUpdate
        // writes straight into its views.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        dataBinding.mainOpenWifi.setOnClickListener(this)
        dataBinding.mainSetting.setOnClickListener(this)
        dataBinding.mainWifiTopPanelOpen.setOnClickListener(this)
        dataBinding.mainSafeTest.setOnClickListener(this)
        dataBinding.mainSpeedTest.setOnClickListener(this)
        dataBinding.mainShareTest.setOnClickListener(this)
        dataBinding.mainWifiMiddleClear.setOnClickListener(this)
        dataBinding.mainWifiMiddleSpeed.setOnClickListener(this)
        dataBinding.mainWifiMiddleBattery.setOnClickListener(this)
        dataBinding.mainWifiMiddleDown.setOnClickListener(this)

        dataBinding.mainWifiRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        dataBinding.mainWifiRv.adapter = wifiAdapter

        // Without fine location the screen is forced into state 2 at once, then all three
        // permissions are requested; with location held but no storage access, only storage is
        // requested. Both requests use code 233, which onRequestPermissionsResult matches.
        if (!PermissionUtils.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            onWifiStateUpdate(WifiStateEvent(2, null))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    233
                )
            }
        } else if (!PermissionUtils.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE), 233)
            }
        }

        // Attached after the views and the initial state are set up, so presenter callbacks find a
        // ready screen.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The loop stops at the first denied entry and records its result only if that entry is
        // fine location. Example: results for fine, coarse, write of granted, granted, denied
        // leave the flag at 0 and start the presenter; a denied fine location at index 0 sets it
        // to PERMISSION_DENIED (-1) and skips the start.
        if (requestCode == 233) {
            var noPermissionLocation = 0
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION) {
                        noPermissionLocation = grantResults[i]
                    }
                    break
                }
            }
            if (noPermissionLocation == 0) {
                presenter.start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume(this)
    }

    /**
     * EventBus delivers these on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeedUpEvent(event: MessageEvent) {
        // Ignored unless connected; type 0 shows the slow-connection text with the cached delay,
        // type 1 shows the finished state, and any other type changes nothing.
        if (currentWifiStatus.state == 1) {
            when (event.type) {
                // connection is slow, offer a speed-up
                0 -> {
                    dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                    dataBinding.mainWifiTopPanelSpeedUp.visibility = View.VISIBLE
                    dataBinding.mainWifiStatusText.setText(R.string.speed_lowly_now)
                    dataBinding.mainWifiTopPanelSpeedUp.text = getString(R.string.speed_up_percent, WifiManagerWrapper.getCachedDelay(), "%")
                }
                // speed-up finished
                1 -> {
                    dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                    dataBinding.mainWifiTopPanelSpeedUp.visibility = View.VISIBLE
                    dataBinding.mainWifiStatusText.setText(R.string.has_speed_up_done)
                    dataBinding.mainWifiTopPanelSpeedUp.setText(R.string.speed_perfect)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the presenter restarts each time the screen returns from the
        // background; onStop pairs with it.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiStateUpdate(wifiStatus: WifiStateEvent) {
        // A missing fine-location grant overrides whatever state the event carries, and the passed
        // event object itself is changed to 2. The check runs before the equality test so a lost
        // permission is still caught.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && wifiStatus.state != 2) {
            wifiStatus.state = 2
        }
        // Equal events (by WifiStateEvent's equals) are skipped so the views are not rebuilt for a
        // repeated state.
        if (currentWifiStatus == wifiStatus) {
            return
        }
        currentWifiStatus = wifiStatus
        when (wifiStatus.state) {
            // wifi switched off
            -1 -> {
                dataBinding.mainBottomGroup.visibility = View.VISIBLE
                dataBinding.mainWifiTitle.setText(R.string.wifi_switch_off)
                dataBinding.mainWifiDesc.setText(R.string.wifi_switch_off_desc)
                dataBinding.mainWifiRv.visibility = View.GONE
                dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                dataBinding.mainWifiStatusText.setText(R.string.wifi_disconnected)
                dataBinding.mainWifiIcon.setImageLevel(1)
                dataBinding.mainWifiHint.setText(R.string.wifi_has_off)
                dataBinding.mainWifiName.setText(R.string.please_open_wifi)
                dataBinding.mainWifiTopPanelOpen.visibility = View.VISIBLE
                dataBinding.mainWifiTopPanelOpen.setText(R.string.switch_on)
                dataBinding.mainWifiTopPanelSpeedUp.visibility = View.GONE
                dataBinding.mainConnectedGroup.visibility = View.GONE
            }
            // wifi on but not connected
            0 -> {
                dataBinding.mainBottomGroup.visibility = View.GONE
                dataBinding.mainWifiRv.visibility = View.VISIBLE
                dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                dataBinding.mainWifiStatusText.setText(R.string.wifi_disconnected)
                dataBinding.mainWifiIcon.setImageLevel(2)
                dataBinding.mainWifiHint.setText(R.string.wifi_has_disconnect)
                dataBinding.mainWifiName.setText(R.string.please_select_wifi)
                dataBinding.mainWifiTopPanelOpen.visibility = View.GONE
                dataBinding.mainWifiTopPanelSpeedUp.visibility = View.GONE
                dataBinding.mainConnectedGroup.visibility = View.GONE
                wifiAdapter.notifyDataSetChanged()
                presenter.onWifiDisconnected()
            }
            // connected
            1 -> {
                // The delay comes from the wrapper's cache rather than from the event. Example: a
                // cached delay of 30 fills the speed-up string with 30 and "%", while 0 or less
                // shows the done/perfect text.
                val delay = WifiManagerWrapper.getCachedDelay()
                dataBinding.mainBottomGroup.visibility = View.GONE
                dataBinding.mainWifiRv.visibility = View.VISIBLE
                dataBinding.mainWifiIcon.setImageLevel(3)
                dataBinding.mainWifiHint.setText(R.string.wifi_has_connected)
                // The ssid comes from the event and is shown only in this state; the other states
                // use fixed strings.
                dataBinding.mainWifiName.text = wifiStatus.ssid
                dataBinding.mainWifiTopPanelOpen.visibility = View.VISIBLE
                dataBinding.mainWifiTopPanelOpen.setText(R.string.speed_up_now)
                if (delay > 0) {
                    dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                    dataBinding.mainWifiTopPanelSpeedUp.visibility = View.VISIBLE
                    dataBinding.mainWifiStatusText.setText(R.string.speed_lowly_now)
                    dataBinding.mainWifiTopPanelSpeedUp.text = getString(R.string.speed_up_percent, delay, "%")
                } else {
                    dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                    dataBinding.mainWifiTopPanelSpeedUp.visibility = View.VISIBLE
                    dataBinding.mainWifiStatusText.setText(R.string.has_speed_up_done)
                    dataBinding.mainWifiTopPanelSpeedUp.setText(R.string.speed_perfect)
                }
                dataBinding.mainConnectedGroup.visibility = View.VISIBLE
                wifiAdapter.notifyDataSetChanged()
            }
            // location permission missing
            2 -> {
                dataBinding.mainBottomGroup.visibility = View.VISIBLE
                dataBinding.mainWifiTitle.setText(R.string.wifi_permission_switch_off)
                dataBinding.mainWifiDesc.setText(R.string.wifi_permission_switch_off_desc)
                dataBinding.mainWifiRv.visibility = View.GONE
                dataBinding.mainWifiStatusText.visibility = View.VISIBLE
                dataBinding.mainWifiStatusText.setText(R.string.wifi_disconnected)
                dataBinding.mainWifiIcon.setImageLevel(1)
                dataBinding.mainWifiHint.setText(R.string.wifi_has_off)
                dataBinding.mainWifiName.setText(R.string.please_open_wifi_permission)
                dataBinding.mainWifiTopPanelOpen.visibility = View.VISIBLE
                dataBinding.mainWifiTopPanelOpen.setText(R.string.switch_on)
                dataBinding.mainWifiTopPanelSpeedUp.visibility = View.GONE
                dataBinding.mainConnectedGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Only hands the list to the adapter; whether and how it redraws is left to WifiListAdapter.
     */
    override fun updateWifiList(list: List<ScanResult>) {
        wifiAdapter.setWifiList(list)
    }
}
