/*
 * Holds the two texts of the battery result layout: the count of apps found, and the action line.
 * SaveBatteryScanResultFragment first writes the count-down into the action line, then the name of
 * each app it is stopping.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class FragmentSaveBatteryResultBinding extends ViewDataBinding {
    public final TextView saveBatteryResultCount;
    public final TextView saveBatteryResultAction;

    public FragmentSaveBatteryResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.saveBatteryResultCount = root.findViewById(R.id.save_battery_result_count);
        this.saveBatteryResultAction = root.findViewById(R.id.save_battery_result_action);
    }
}
