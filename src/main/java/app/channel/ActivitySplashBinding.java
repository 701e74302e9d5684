/*
 * Holds the splash layout's one loading ProgressBar, found once by id in the constructor; it is
 * null when the root has no view with that id.
 */
package app.channel;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivitySplashBinding extends ViewDataBinding {
    public final ProgressBar splashLoadingProgress;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.splashLoadingProgress = root.findViewById(R.id.splash_loading_progress);
    }
}
