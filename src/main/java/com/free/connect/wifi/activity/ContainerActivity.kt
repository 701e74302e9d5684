/*
 * Single-screen host that swaps feature fragments into frag_container by destination string,
 * acting both as the Navigator those fragments call and as the FeatureDoneFragment callback. It is
 * launched through start with a target extra, which onCreate passes to navigate, and each
 * destination replaces the current fragment without adding to the back stack. The garbage
 * destination goes straight to the done screen when that action was already recorded, and back
 * presses close the activity only while the done screen is first.
 */
package com.free.connect.wifi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.channel.ActionRecords
import app.channel.FeatureDoneFragment
import app.channel.GarbageScanFragment
import app.channel.GarbageScanResultFragment
import app.channel.Navigator
import app.channel.SaveBatteryScanFragment
import app.channel.SaveBatteryScanResultFragment
import com.free.connect.wifi.R
import com.free.connect.wifi.fragments.CoolDownFragment
import com.free.connect.wifi.fragments.SpeedUpPhoneFragment

class ContainerActivity : AppCompatActivity(), Navigator, FeatureDoneFragment.Callback {

    override fun onFinish() {
        finish()
    }

    /**
     * Back is ignored unless the first fragment is the done screen; super is never called, so the
     * default back handling never runs here.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.fragments.size > 0 -> when {
                supportFragmentManager.fragments[0] is FeatureDoneFragment -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the status bar while keeping the layout insets stable.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_container)
        when {
            // With no target extra the container stays empty.
            intent.hasExtra("target") -> navigate(intent.getStringExtra("target")!!)
        }
    }

    companion object {
        fun start(context: Context, target: String) {
            val intent = Intent(context, ContainerActivity::class.java)

            intent.putExtra("target", target)
            context.startActivity(intent)
        }
    }

    /**
     * Unknown destinations fall through and do nothing; bundle is read only by the garbage result
     * and done destinations.
     */
    override fun navigate(dest: String, bundle: Bundle?) {
        when (dest) {
            "finish" -> finish()

            "speed_up" -> supportFragmentManager.beginTransaction().replace(R.id.frag_container, SpeedUpPhoneFragment.newInstance(this)).commit()
            "garbage_scan" -> {
                // If the garbage action was recorded, show the done screen with fixed strings
                // instead of scanning again.
                when (ActionRecords.wasRecorded("garbage")) {
                    true -> {
                        val b = Bundle()
                        b.putString(FeatureDoneFragment.titleKey(), getString(R.string.garbage_clean))
                        b.putString(FeatureDoneFragment.subtitleKey(), getString(R.string.clean_up_just))
                        b.putString(FeatureDoneFragment.descKey(), getString(R.string.phone_is_clean))
                        navigate("feature_done", b)
                    }
                    else -> supportFragmentManager.beginTransaction().replace(R.id.frag_container, GarbageScanFragment.newInstance(this)).commit()
                }
            }
            "garbage_scan_result" -> supportFragmentManager.beginTransaction().replace(R.id.frag_container, GarbageScanResultFragment.newInstance(this, bundle)).commit()

            "cool_down" -> supportFragmentManager.beginTransaction().replace(R.id.frag_container, CoolDownFragment.newInstance(this)).commit()

            "save_battery_scan" -> supportFragmentManager.beginTransaction().replace(R.id.frag_container, SaveBatteryScanFragment.newInstance(this)).commit()
            "save_battery_scan_result" -> supportFragmentManager.beginTransaction().replace(R.id.frag_container, SaveBatteryScanResultFragment.newInstance(this)).commit()

            "feature_done" -> {
                // A null bundle leaves the current fragment in place, and a bundle missing any of
                // the three keys throws at the !! below.
                if (bundle != null) {
                    val title = bundle.getString(FeatureDoneFragment.titleKey())
                    val subtitle = bundle.getString(FeatureDoneFragment.subtitleKey())
                    val desc = bundle.getString(FeatureDoneFragment.descKey())
                    supportFragmentManager.beginTransaction().replace(R.id.frag_container, FeatureDoneFragment.newInstance(title!!, subtitle!!, desc!!, this)).commit()
                }
            }
        }
    }
}
