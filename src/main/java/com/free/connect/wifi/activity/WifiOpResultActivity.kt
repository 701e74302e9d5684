/*
 * Shows the outcome of a Wi-Fi operation. It reads an OpResult parcelable from the "data" extra
 * and fills the title, subtitle and description according to its code. Code 1 uses fixed string
 * resources only. Code 0 takes all three texts from names. Codes 2 and 3 use a fixed title with
 * the other two texts from names. Code 3 also renders the description as HTML and, on tap, opens
 * DeviceResultActivity with this screen's "extra_data" list. Any other code, or a missing extra,
 * leaves the layout's own texts in place.
 */
package com.free.connect.wifi.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.channel.ActivityWifiOpResultBinding
import app.channel.core.base.BasePresent
import app.channel.MvpActivity
import app.channel.SettingView
import app.channel.core.base.WifiOpResultPresent
import com.free.connect.wifi.R
import com.free.connect.wifi.data.OpResult

class WifiOpResultActivity : MvpActivity<Any, BasePresent>(), SettingView {

    override fun createPresenter() {
        setPresenter(WifiOpResultPresent())
    }

    lateinit var dataBinding: ActivityWifiOpResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_wifi_op_result)

        dataBinding.opResultBack.setOnClickListener {
            onBackPressed()
        }

        // A missing extra gives null, which matches no numbered branch and falls through to else,
        // so nothing is set.
        val opResult = intent.getParcelableExtra<OpResult>("data")

        when (opResult?.code) {
            1 -> {
                dataBinding.opResultTitle.setText(R.string.net_safe)
                dataBinding.opResultSubTitle.setText(R.string.net_state_safe)
                dataBinding.opResultDesc.setText(R.string.net_safe_check_completed)
            }
            0 -> {
                // For code 0, names must be non-null with at least three entries; otherwise the !!
                // or the index access throws and the screen crashes.
                dataBinding.opResultTitle.text = opResult.names!![0]
                dataBinding.opResultSubTitle.text = opResult.names!![1]
                dataBinding.opResultDesc.text = opResult.names!![2]
            }
            2 -> {
                dataBinding.opResultTitle.setText(R.string.net_speed_up)
                // Only names[1] and names[2] are read here; names[0] is ignored because the title
                // comes from a resource.
                dataBinding.opResultSubTitle.text = opResult.names!![1]
                dataBinding.opResultDesc.text = opResult.names!![2]
            }
            3 -> {
                dataBinding.opResultTitle.setText(R.string.share_test)
                dataBinding.opResultSubTitle.text = opResult.names!![1]
                dataBinding.opResultDesc.text =
                    HtmlCompat.fromHtml(opResult.names!![2]!!, HtmlCompat.FROM_HTML_MODE_COMPACT)

                dataBinding.opResultDesc.setOnClickListener {
                    // The list is read when the description is tapped, not in onCreate, and is
                    // forwarded unchanged; if the extra is absent, null is forwarded.
                    val data = intent.getParcelableArrayListExtra<Parcelable>("extra_data")
                    startActivity(Intent(this, DeviceResultActivity::class.java).apply {
                        putParcelableArrayListExtra("extra_data", data)
                    })
                }
            }
            else -> {

            }
        }
    }
}
