/*
 * Holds the settings screen's back entry, its privacy, user policy and feedback entries, and the
 * app description text, each found once by id under the root in the constructor; any id the root
 * lacks leaves its field null.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivitySettingBinding extends ViewDataBinding {
    public final View activityBack;
    public final View settingPrivacy;
    public final View settingUserPolicy;
    public final View settingFeedback;
    public final TextView settingAppDesc;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.activityBack = root.findViewById(R.id.activity_back);
        this.settingPrivacy = root.findViewById(R.id.setting_privacy);
        this.settingUserPolicy = root.findViewById(R.id.setting_user_policy);
        this.settingFeedback = root.findViewById(R.id.setting_feedback);
        this.settingAppDesc = root.findViewById(R.id.setting_app_desc);
    }
}
