/*
 * Holds the safety check screen's five stages, listen, fish, secret, strip and dns, each a
 * background view paired with a ProgressBar, all found once by id under the root in the
 * constructor.
 */
package app.channel;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivityWifiSafeCheckBinding extends ViewDataBinding {
    public final View safeCheckListenBg;
    public final ProgressBar safeCheckListenProgress;
    public final View safeCheckFishBg;
    public final ProgressBar safeCheckFishProgress;
    public final View safeCheckSecretBg;
    public final ProgressBar safeCheckSecretProgress;
    public final View safeCheckStripBg;
    public final ProgressBar safeCheckStripProgress;
    public final View safeCheckDnsBg;
    public final ProgressBar safeCheckDnsProgress;

    public ActivityWifiSafeCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The ten lookups run in stage order, background then progress; a missing id leaves only
        // that field null, while a progress id bound to a view that is not a ProgressBar makes
        // this constructor throw ClassCastException.
        this.safeCheckListenBg = root.findViewById(R.id.safe_check_listen_bg);
        this.safeCheckListenProgress = root.findViewById(R.id.safe_check_listen_progress);
        this.safeCheckFishBg = root.findViewById(R.id.safe_check_fish_bg);
        this.safeCheckFishProgress = root.findViewById(R.id.safe_check_fish_progress);
        this.safeCheckSecretBg = root.findViewById(R.id.safe_check_secret_bg);
        this.safeCheckSecretProgress = root.findViewById(R.id.safe_check_secret_progress);
        this.safeCheckStripBg = root.findViewById(R.id.safe_check_strip_bg);
        this.safeCheckStripProgress = root.findViewById(R.id.safe_check_strip_progress);
        this.safeCheckDnsBg = root.findViewById(R.id.safe_check_dns_bg);
        this.safeCheckDnsProgress = root.findViewById(R.id.safe_check_dns_progress);
    }
}
