/*
 * Shows the end screen of a job: three texts come in through the fragment arguments, and the back
 * control reports to a callback. newInstance stores the texts under the companion's key functions,
 * and onCreateView reads them back with the same keys. A caller that builds its own Bundle, as
 * SaveBatteryScanResultFragment does, must use those functions too.
 */
package app.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.free.connect.wifi.R

/**
 * The done screen of a job: a title, a subtitle and a description; its button ends the job.
 */
class FeatureDoneFragment : BaseFragment() {

    interface Callback {
        fun onFinish()
    }

    /**
     * Set only by newInstance and not kept in the arguments. A fragment that the system recreates
     * from its arguments has no callback, so its button does nothing.
     */
    private var callback: Callback? = null

    companion object {
        fun titleKey(): String = "title"

        fun subtitleKey(): String = "subtitle"

        fun descKey(): String = "desc"

        fun newInstance(title: String, subtitle: String, desc: String, callback: Callback): FeatureDoneFragment {
            val fragment = FeatureDoneFragment()
            val arguments = Bundle()
            arguments.putString(titleKey(), title)
            arguments.putString(subtitleKey(), subtitle)
            arguments.putString(descKey(), desc)
            fragment.arguments = arguments
            fragment.callback = callback
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBinding: FragmentOptDoneBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_opt_done, container, false)
        // Throws if the fragment has no arguments, so it must be made by newInstance or by a
        // caller that sets them.
        val arguments = requireArguments()
        dataBinding.optDoneTitle.text = arguments.getString(titleKey())
        dataBinding.optDoneSubtitle.text = arguments.getString(subtitleKey())
        dataBinding.optDoneDesc.text = arguments.getString(descKey())
        dataBinding.optDoneBack.setOnClickListener { callback?.onFinish() }
        return dataBinding.root
    }
}
