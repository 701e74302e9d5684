/*
 * Holds the device scan layout's list, a NoTouchRecyclerView, and its subtitle text, each found
 * once by id in the constructor; the fields are final, so they keep the views found at that
 * moment.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;
import com.free.connect.wifi.widget.NoTouchRecyclerView;

public class ActivityDeviceScanBinding extends ViewDataBinding {
    public final NoTouchRecyclerView deviceScanRv;
    public final TextView deviceCheckSubTitle;

    public ActivityDeviceScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.deviceScanRv = root.findViewById(R.id.device_scan_rv);
        this.deviceCheckSubTitle = root.findViewById(R.id.device_check_sub_title);
    }
}
