/*
 * Logs each broadcast it receives and forwards the context and intent to
 * PiexloneHolder.Holder.sIns.screenActionListener when that listener is set. registerScreenActions
 * builds a filter for three custom action strings and registers a fresh receiver instance with it;
 * a null context skips registration.
 */
package app.channel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.magic.bdpush.core.piexlone.PiexloneHolder

class ScreenStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("ScreenWatcherReceiver", "action:" + intent?.action)
        PiexloneHolder.Holder.sIns.screenActionListener?.onScreenActionReceive(context, intent)
    }

    companion object {

        fun registerScreenActions(context: Context?) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("screen_status_off")
            intentFilter.addAction("screen_status_on")
            intentFilter.addAction("screen_status_user_present")
            val receiver = ScreenStatusReceiver()
            context?.registerReceiver(receiver, intentFilter)
        }
    }
}
