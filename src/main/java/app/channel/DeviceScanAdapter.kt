/*
 * Keeps scanned devices in a list that subclasses may refill; addDevice appends one device and
 * tells the RecyclerView about just that insertion, and each row is bound from the device at its
 * position.
 */
package app.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.free.connect.wifi.R
import com.free.connect.wifi.data.WifiDevice

/**
 * Devices as the scan finds them, one row each with name and address.
 */
open class DeviceScanAdapter : RecyclerView.Adapter<DeviceScanAdapter.Holder>() {
    /**
     * Protected so DeviceResultAdapter can clear and refill it; any change made here must be
     * followed by a notify call, or the list shows stale rows.
     */
    protected val devices = ArrayList<WifiDevice>()

    fun addDevice(device: WifiDevice) {
        devices.add(device)
        // After the add, size - 1 is the new item's index: the first device goes in at 0.
        notifyItemInserted(devices.size - 1)
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = devices[position].name
        holder.ip.text = devices[position].ip
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.device_name)
        val ip: TextView = view.findViewById(R.id.device_ip)
    }
}
