/*
 * Shows one Wi-Fi scan result passed in the intent under "data" and lets the user connect to it
 * through the presenter. A connect request sets the connecting flag and relabels the button. The
 * outcome returns as a WifiConnectEvent on the main thread: success for this SSID closes the
 * screen, and status -1 opens a password dialog for another try. The connecting flag blocks
 * duplicate requests, and passwordError, once set, is passed with every later request. Lifecycle
 * calls are forwarded to the presenter.
 */
package com.free.connect.wifi.activity

import android.net.wifi.ScanResult
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.channel.MvpActivity
import app.channel.WifiConnectEvent
import app.channel.ActivityWifiDetailBinding
import app.channel.WifiDetailPresent
import app.channel.WifiDetailPresenter
import app.channel.WifiDetailView
import com.free.connect.wifi.R
import com.free.connect.wifi.manager.WifiManagerWrapper
import com.google.android.material.textfield.TextInputEditText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WifiDetailActivity : MvpActivity<WifiDetailView, WifiDetailPresenter>(), WifiDetailView,
        View.OnClickListener{

    lateinit var binding: ActivityWifiDetailBinding

    private var scanResult: ScanResult? = null

    /**
     * This flag is true while a request made here is outstanding. It blocks extra taps on the
     * button and makes onConnectStatusChange ignore events when no request is pending.
     */
    private var connecting = false

    /**
     * Set on the first -1 event and never cleared, so every later connect call tells the presenter
     * that a password failed before.
     */
    private var passwordError = false

    var dialog: AlertDialog? = null

    override fun createPresenter() {
        presenter = WifiDetailPresent()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.activity_back -> {
                onBackPressed()
            }
            R.id.wifi_detail_connect -> {
                if (connecting) {
                    return
                }
                connecting = true
                binding.wifiDetailConnect.setText(R.string.connecting)
                // The first attempt from the button sends a null password; a password is only
                // supplied later from the dialog.
                presenter.connect(scanResult!!, null, passwordError)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectStatusChange(connectEvent: WifiConnectEvent) {
        if (isFinishing) {
            return
        }
        if (connecting) {
            when (connectEvent.status) {
                1 -> {
                    // Success reported for a different SSID is ignored and leaves connecting true,
                    // so the button keeps its connecting label.
                    if (connectEvent.ssid == scanResult?.SSID) {
                        finish()
                        Toast.makeText(this, "WiFi连接成功", Toast.LENGTH_SHORT).show()
                    }
                }
                -1 -> {
                    passwordError = true
                    showPasswordDialog()
                    Toast.makeText(this, "密码错误，连接失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a scan result there is nothing to show, so the screen closes before the layout
        // is set and before the presenter's onCreate runs.
        scanResult = intent.getParcelableExtra("data")
        if (scanResult == null) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wifi_detail)
        binding.activityBack.setOnClickListener(this)
        binding.wifiDetailConnect.setOnClickListener(this)
        binding.wifiDetailName.setText(scanResult?.SSID)
        binding.wifiDetailCipher.setText(WifiManagerWrapper.getSecurityType(scanResult!!))
        binding.wifiDetailStrength.setText(WifiManagerWrapper.getSignalLabel(
            WifiManagerWrapper.getSignalLevel(scanResult!!.level)
        ))
        presenter.onCreate(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy(this)
    }

    override fun showPasswordDialog() {
        if (isFinishing) {
            return
        }
        // The dialog is built once and reused. Its views are looked up after show() on every call,
        // and their click listeners are replaced each time.
        if (dialog == null) {
            dialog = AlertDialog.Builder(this, R.style.NormalDialogTheme)
                .setView(R.layout.dlg_wifi_password)
                .create()
        }
        try {
            // The button and flag are reset before showing the dialog, so the user can tap connect
            // again if the dialog is cancelled.
            binding.wifiDetailConnect.setText(R.string.connect)
            connecting = false
            dialog?.show()
            dialog?.findViewById<TextView>(R.id.dlg_title)
                ?.setText(getString(R.string.connect_wifi, scanResult!!.SSID))
            dialog?.findViewById<TextView>(R.id.dlg_ok)?.setOnClickListener {
                val password = dialog?.findViewById<TextInputEditText>(R.id.dlg_password_input)
                    ?.text.toString()
                connecting = true
                binding.wifiDetailConnect.setText(R.string.connecting)
                // The typed password is sent together with passwordError, which is already true on
                // this path.
                presenter.connect(scanResult!!, password, passwordError)
                dialog?.dismiss()
            }
            dialog?.findViewById<TextView>(R.id.dlg_cancel)?.setOnClickListener {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

}
