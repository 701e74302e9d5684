/*
 * Holds twenty views of the main Wi-Fi screen: the open-Wi-Fi and setting entries, the safe, speed
 * and share tests, four middle actions, the Wi-Fi list, and the status, title, description, hint,
 * icon and name of the connection. Each is found once by id under the root in the constructor and
 * kept in a final field, so the binding reflects the layout as it was inflated.
 */
package app.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.free.connect.wifi.R;

public class ActivityMainBinding extends ViewDataBinding {
    public final View mainOpenWifi;
    public final View mainSetting;
    public final TextView mainWifiTopPanelOpen;
    public final View mainSafeTest;
    public final View mainSpeedTest;
    public final View mainShareTest;
    public final View mainWifiMiddleClear;
    public final View mainWifiMiddleSpeed;
    public final View mainWifiMiddleBattery;
    public final View mainWifiMiddleDown;
    public final RecyclerView mainWifiRv;
    public final TextView mainWifiStatusText;
    public final TextView mainWifiTopPanelSpeedUp;
    public final View mainBottomGroup;
    public final View mainConnectedGroup;
    public final TextView mainWifiTitle;
    public final TextView mainWifiDesc;
    public final TextView mainWifiHint;
    public final ImageView mainWifiIcon;
    public final TextView mainWifiName;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track; this binding
        // declares no variables, so it only caches views.
        super(bindingComponent, root, 0);
        // Each lookup searches the tree under root and returns the first match, so an id used
        // twice in the layout gives the first view. A missing id leaves the field null; a view of
        // another class under an id typed here as TextView or ImageView makes the constructor
        // throw ClassCastException.
        this.mainOpenWifi = root.findViewById(R.id.main_open_wifi);
        this.mainSetting = root.findViewById(R.id.main_setting);
        this.mainWifiTopPanelOpen = root.findViewById(R.id.main_wifi_top_panel_open);
        this.mainSafeTest = root.findViewById(R.id.main_safe_test);
        this.mainSpeedTest = root.findViewById(R.id.main_speed_test);
        this.mainShareTest = root.findViewById(R.id.main_share_test);
        this.mainWifiMiddleClear = root.findViewById(R.id.main_wifi_middle_clear);
        this.mainWifiMiddleSpeed = root.findViewById(R.id.main_wifi_middle_speed);
        this.mainWifiMiddleBattery = root.findViewById(R.id.main_wifi_middle_battery);
        this.mainWifiMiddleDown = root.findViewById(R.id.main_wifi_middle_down);
        this.mainWifiRv = root.findViewById(R.id.main_wifi_rv);
        this.mainWifiStatusText = root.findViewById(R.id.main_wifi_status_text);
        this.mainWifiTopPanelSpeedUp = root.findViewById(R.id.main_wifi_top_panel_speed_up);
        this.mainBottomGroup = root.findViewById(R.id.main_bottom_group);
        this.mainConnectedGroup = root.findViewById(R.id.main_connected_group);
        this.mainWifiTitle = root.findViewById(R.id.main_wifi_title);
        this.mainWifiDesc = root.findViewById(R.id.main_wifi_desc);
        this.mainWifiHint = root.findViewById(R.id.main_wifi_hint);
        this.mainWifiIcon = root.findViewById(R.id.main_wifi_icon);
        this.mainWifiName = root.findViewById(R.id.main_wifi_name);
    }
}
