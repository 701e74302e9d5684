/*
 * Holds the speed-up screen's Lottie animation and five stages, way, strength, wall, strip and
 * dns, each a background view paired with a ProgressBar. All eleven views are found once by id
 * under the root when the binding is built.
 */
package app.channel;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.free.connect.wifi.R;

public class ActivityNetSpeedUpBinding extends ViewDataBinding {
    public final LottieAnimationView speedUpAnimView;
    public final View speedUpWayBg;
    public final ProgressBar speedUpWayProgress;
    public final View speedUpStrengthBg;
    public final ProgressBar speedUpStrengthProgress;
    public final View speedUpWallBg;
    public final ProgressBar speedUpWallProgress;
    public final View speedUpStripBg;
    public final ProgressBar speedUpStripProgress;
    public final View speedUpDnsBg;
    public final ProgressBar speedUpDnsProgress;

    public ActivityNetSpeedUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.speedUpAnimView = root.findViewById(R.id.speed_up_anim_view);
        // Each stage's background and progress bar are looked up side by side; a view under a
        // progress id that is not a ProgressBar makes this constructor throw ClassCastException,
        // and a missing id leaves that field null.
        this.speedUpWayBg = root.findViewById(R.id.speed_up_way_bg);
        this.speedUpWayProgress = root.findViewById(R.id.speed_up_way_progress);
        this.speedUpStrengthBg = root.findViewById(R.id.speed_up_strength_bg);
        this.speedUpStrengthProgress = root.findViewById(R.id.speed_up_strength_progress);
        this.speedUpWallBg = root.findViewById(R.id.speed_up_wall_bg);
        this.speedUpWallProgress = root.findViewById(R.id.speed_up_wall_progress);
        this.speedUpStripBg = root.findViewById(R.id.speed_up_strip_bg);
        this.speedUpStripProgress = root.findViewById(R.id.speed_up_strip_progress);
        this.speedUpDnsBg = root.findViewById(R.id.speed_up_dns_bg);
        this.speedUpDnsProgress = root.findViewById(R.id.speed_up_dns_progress);
    }
}
