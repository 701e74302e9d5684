/*
 * Holds the progress bar and the list container of the battery scan layout.
 * SaveBatteryScanFragment sets the bar's progress and adds one inflated row to saveBatteryScanList
 * for each app reported, so the list grows as the scan goes on.
 */
package app.channel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class FragmentSaveBatteryScanBinding extends ViewDataBinding {
    public final ProgressBar saveBatteryScanProgress;
    public final LinearLayout saveBatteryScanList;

    public FragmentSaveBatteryScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.saveBatteryScanProgress = root.findViewById(R.id.save_battery_scan_progress);
        this.saveBatteryScanList = root.findViewById(R.id.save_battery_scan_list);
    }
}
