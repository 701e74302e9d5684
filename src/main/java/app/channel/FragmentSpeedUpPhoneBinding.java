/*
 * Holds the animation view of the speed-up layout, found by id in the inflated root. The static
 * inflate goes through DataBindingUtil with no parent and without attaching, so the caller must
 * add the returned root to its own container.
 */
package app.channel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.free.connect.wifi.R;

public class FragmentSpeedUpPhoneBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;

    public FragmentSpeedUpPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.animationView = root.findViewById(R.id.animation_view);
    }

    public static FragmentSpeedUpPhoneBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_speed_up_phone, null, false);
    }
}
