package app.channel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen with a presenter. A subclass sets its presenter in createPresenter() or
 * initPresenter(); the presenter is given this activity as its view before onCreate goes on.
 */
public abstract class MvpActivity<V, P> extends AppCompatActivity {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected void createPresenter() {
    }

    protected void initPresenter() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onCreate(Bundle savedInstanceState) {
        createPresenter();
        initPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).setView(this);
        }
        super.onCreate(savedInstanceState);
    }
}
