/*
 * Holds the device result layout's back button and result list, each found once by id under the
 * root when the binding is built; a field stays null when the root has no view with that id.
 */
package app.channel;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.free.connect.wifi.R;

public class ActivityDeviceResultBinding extends ViewDataBinding {
    public final View backButton;
    public final RecyclerView deviceResultRv;

    public ActivityDeviceResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(R.id.back_button);
        this.deviceResultRv = root.findViewById(R.id.device_result_rv);
    }
}
