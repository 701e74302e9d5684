package app.channel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.free.connect.wifi.R

/**
 * The privacy dialog of the first run. It must be answered: agree goes to the callback, decline
 * closes the screen that shows it, and with it the app.
 */
class PrivacyDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    private var callback: Callback? = null

    init {
        (context as? Activity)?.let { setOwnerActivity(it) }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        setCancelable(false)
        findViewById<View>(R.id.privacy_agree)!!.setOnClickListener {
            dismiss()
            callback?.onAgree()
        }
        findViewById<View>(R.id.privacy_disagree)!!.setOnClickListener {
            dismiss()
            ownerActivity?.finish()
        }
    }

    interface Callback {
        fun onAgree()
    }
}
