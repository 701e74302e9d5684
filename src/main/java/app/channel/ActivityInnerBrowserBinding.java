/*
 * Holds the in-app browser layout's back button, title text and WebView, each looked up by id
 * under the root once, in the constructor; super gets 0 as ViewDataBinding's count of observed
 * fields, so nothing is watched for changes.
 */
package app.channel;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.connect.wifi.R;

public class ActivityInnerBrowserBinding extends ViewDataBinding {
    public final View backButton;
    public final TextView browserTitle;
    public final WebView innerWebView;

    public ActivityInnerBrowserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(R.id.back_button);
        this.browserTitle = root.findViewById(R.id.browser_title);
        this.innerWebView = root.findViewById(R.id.inner_web_view);
    }
}
