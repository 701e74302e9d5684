package app.channel;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the fragments with a presenter. A subclass sets its presenter in initPresenter(); the
 * presenter is given this fragment as its view when the fragment is created.
 */
public abstract class BaseMvpFragment<V, P> extends BaseFragment {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected void initPresenter() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).setView(this);
        }
        super.onCreate(savedInstanceState);
    }
}
