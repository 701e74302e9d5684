/*
 * Holds the animation view of the cool-down layout, found by id once in the inflated root. inflate
 * goes through DataBindingUtil with no parent and does not attach the view, so the caller must add
 * the returned root itself.
 */
package app.channel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.free.connect.wifi.R;

public class FragmentCoolDownBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;

    public FragmentCoolDownBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.animationView = root.findViewById(R.id.animation_view);
    }

    public static FragmentCoolDownBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_cool_down, null, false);
    }
}
