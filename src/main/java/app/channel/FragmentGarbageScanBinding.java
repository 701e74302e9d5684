/*
 * Finds the four views of the garbage scan layout once, in the constructor, and keeps them as
 * final fields. GarbageScanFragment writes the path, size and speed texts into them and switches
 * the header's selected state. A field is null if the layout has no view with its id.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class FragmentGarbageScanBinding extends ViewDataBinding {
    public final View garbageScanTop;
    public final TextView garbageScanSize;
    public final TextView garbageScanSpeed;
    public final TextView garbageScanPath;

    public FragmentGarbageScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.garbageScanTop = root.findViewById(R.id.garbage_scan_top);
        this.garbageScanSize = root.findViewById(R.id.garbage_scan_size);
        this.garbageScanSpeed = root.findViewById(R.id.garbage_scan_speed);
        this.garbageScanPath = root.findViewById(R.id.garbage_scan_path);
    }
}
