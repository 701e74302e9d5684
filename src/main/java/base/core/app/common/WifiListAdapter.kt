/*
 * Binds a list of scan results to item_wifi rows. setWifiList swaps in the whole list and redraws,
 * and each bind fills in the network name and signal label and routes taps to the view.
 */
package base.core.app.common

import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.MainView
import com.free.connect.wifi.R
import com.free.connect.wifi.manager.WifiManagerWrapper

/**
 * The networks around, in the order given; a tap on a row opens that network's detail.
 */
class WifiListAdapter(private val view: MainView) : RecyclerView.Adapter<WifiListAdapter.Holder>() {
    private var wifiList: List<ScanResult> = emptyList()

    fun setWifiList(list: List<ScanResult>) {
        wifiList = list
        // Every row is redrawn because the new list replaces the old one whole.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = wifiList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val scanResult = wifiList[position]
        holder.name.text = scanResult.SSID
        // The raw level from the scan result is first turned into a signal level, and that level
        // into the label shown.
        holder.strength.text = WifiManagerWrapper.getSignalLabel(WifiManagerWrapper.getSignalLevel(scanResult.level))
        // The listener is set again on each bind, so a recycled row opens the network it now
        // shows.
        holder.itemView.setOnClickListener { view.openWifiDetail(scanResult) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_wifi_name)
        val strength: TextView = itemView.findViewById(R.id.item_wifi_strength)
    }
}
