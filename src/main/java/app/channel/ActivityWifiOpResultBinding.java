/*
 * Holds the operation result screen's four text views: back, title, subtitle and description. The
 * back control is typed as a TextView, so the layout must use a TextView there, or the constructor
 * throws ClassCastException.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivityWifiOpResultBinding extends ViewDataBinding {
    public final TextView opResultBack;
    public final TextView opResultTitle;
    public final TextView opResultSubTitle;
    public final TextView opResultDesc;

    public ActivityWifiOpResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.opResultBack = root.findViewById(R.id.op_result_back);
        this.opResultTitle = root.findViewById(R.id.op_result_title);
        this.opResultSubTitle = root.findViewById(R.id.op_result_sub_title);
        this.opResultDesc = root.findViewById(R.id.op_result_desc);
    }
}
