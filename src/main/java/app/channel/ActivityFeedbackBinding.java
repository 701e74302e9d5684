/*
 * Holds the feedback screen's back and submit buttons and its text box, each found by id under the
 * given root when the binding is built; a field is null when that id is missing from the root.
 */
package app.channel;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivityFeedbackBinding extends ViewDataBinding {
    public final View backButton;
    public final View submitButton;
    public final EditText feedbackEdit;

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(R.id.back_button);
        this.submitButton = root.findViewById(R.id.submit_button);
        this.feedbackEdit = root.findViewById(R.id.feedback_edit);
    }
}
