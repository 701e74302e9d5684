/*
 * Lists Wi-Fi devices in a vertical RecyclerView, taking them from the extra_data parcelable list,
 * the same key DeviceScanActivity uses when it sends its results; the back button behaves like the
 * system back key.
 */
package com.free.connect.wifi.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.ActivityDeviceResultBinding
import app.channel.DeviceResultAdapter
import app.channel.DeviceResultPresent
import app.channel.DeviceResultPresenter
import app.channel.MvpActivity
import app.channel.SettingView
import com.free.connect.wifi.R
import com.free.connect.wifi.data.WifiDevice

class DeviceResultActivity : MvpActivity<Any, DeviceResultPresenter>(), SettingView {

    lateinit var dataBinding: ActivityDeviceResultBinding

    override fun initPresenter() {
        setPresenter(DeviceResultPresent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_result)
        dataBinding.backButton.setOnClickListener {
            onBackPressed()
        }

        dataBinding.deviceResultRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = DeviceResultAdapter()
        dataBinding.deviceResultRv.adapter = adapter

        // Null when the extra is absent; the list is handed to the adapter without a check.
        val data = intent.getParcelableArrayListExtra<WifiDevice>("extra_data")
        adapter.setData(data)
    }
}
