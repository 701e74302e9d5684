/*
 * Holds the Wi-Fi detail screen's back entry and four text views for connect, name, cipher and
 * strength, each found once by id under the root when the binding is built; a missing id leaves
 * its field null, a non-TextView under a text id throws ClassCastException.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivityWifiDetailBinding extends ViewDataBinding {
    public final View activityBack;
    public final TextView wifiDetailConnect;
    public final TextView wifiDetailName;
    public final TextView wifiDetailCipher;
    public final TextView wifiDetailStrength;

    public ActivityWifiDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.activityBack = root.findViewById(R.id.activity_back);
        this.wifiDetailConnect = root.findViewById(R.id.wifi_detail_connect);
        this.wifiDetailName = root.findViewById(R.id.wifi_detail_name);
        this.wifiDetailCipher = root.findViewById(R.id.wifi_detail_cipher);
        this.wifiDetailStrength = root.findViewById(R.id.wifi_detail_strength);
    }
}
