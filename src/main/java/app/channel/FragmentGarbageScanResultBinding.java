/*
 * Holds the views of the garbage scan result layout, each found by id once in the constructor.
 * There is a header, the available and subtitle texts, and an action text. Then, for each of three
 * kinds of garbage (system, app and ad), there is a title, a size text and a progress bar. A field
 * is null when the layout has no view with its id. Because the fields are final, they stay bound
 * to the views of this one root.
 */
package app.channel;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class FragmentGarbageScanResultBinding extends ViewDataBinding {
    public final View garbageScanResultTop;
    public final TextView garbageScanResultAvailable;
    public final TextView garbageScanResultSubTitle;
    public final TextView garbageScanResultAction;
    /**
     * The system, app and ad groups each follow the same pattern of title, size and progress bar.
     * Adding a fourth kind needs three more fields, three more lookups and matching ids in the
     * layout.
     */
    public final TextView garbageScanResultSystemGarbageTitle;
    public final TextView garbageScanResultSystemGarbageSize;
    public final ProgressBar garbageScanResultSystemGarbageProgress;
    public final TextView garbageScanResultAppGarbageTitle;
    public final TextView garbageScanResultAppGarbageSize;
    public final ProgressBar garbageScanResultAppGarbageProgress;
    public final TextView garbageScanResultAdGarbageTitle;
    public final TextView garbageScanResultAdGarbageSize;
    public final ProgressBar garbageScanResultAdGarbageProgress;

    public FragmentGarbageScanResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById searches the whole tree under root and returns the first view with that id,
        // so the ids only need to be unique within this layout.
        this.garbageScanResultTop = root.findViewById(R.id.garbage_scan_result_top);
        this.garbageScanResultAvailable = root.findViewById(R.id.garbage_scan_result_available);
        this.garbageScanResultSubTitle = root.findViewById(R.id.garbage_scan_result_sub_title);
        this.garbageScanResultAction = root.findViewById(R.id.garbage_scan_result_action);
        this.garbageScanResultSystemGarbageTitle = root.findViewById(R.id.garbage_scan_result_system_garbage_title);
        this.garbageScanResultSystemGarbageSize = root.findViewById(R.id.garbage_scan_result_system_garbage_size);
        this.garbageScanResultSystemGarbageProgress = root.findViewById(R.id.garbage_scan_result_system_garbage_progress);
        this.garbageScanResultAppGarbageTitle = root.findViewById(R.id.garbage_scan_result_app_garbage_title);
        this.garbageScanResultAppGarbageSize = root.findViewById(R.id.garbage_scan_result_app_garbage_size);
        this.garbageScanResultAppGarbageProgress = root.findViewById(R.id.garbage_scan_result_app_garbage_progress);
        this.garbageScanResultAdGarbageTitle = root.findViewById(R.id.garbage_scan_result_ad_garbage_title);
        this.garbageScanResultAdGarbageSize = root.findViewById(R.id.garbage_scan_result_ad_garbage_size);
        this.garbageScanResultAdGarbageProgress = root.findViewById(R.id.garbage_scan_result_ad_garbage_progress);
    }
}
