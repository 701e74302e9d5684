/*
 * Holds the title, subtitle and description texts and the back control of the done layout, each
 * looked up by id once from the root. FeatureDoneFragment fills the texts from its arguments and
 * puts its click listener on optDoneBack. optDoneBack is typed as a plain View, so any clickable
 * view can serve.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class FragmentOptDoneBinding extends ViewDataBinding {
    public final TextView optDoneTitle;
    public final TextView optDoneSubtitle;
    public final TextView optDoneDesc;
    public final View optDoneBack;

    public FragmentOptDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.optDoneTitle = root.findViewById(R.id.opt_done_title);
        this.optDoneSubtitle = root.findViewById(R.id.opt_done_subtitle);
        this.optDoneDesc = root.findViewById(R.id.opt_done_desc);
        this.optDoneBack = root.findViewById(R.id.opt_done_back);
    }
}
