package app.channel;

import android.content.Context;

/**
 * Base presenter. start() and stop() follow the screen's visibility: the first start() calls
 * onStart(context) once, until stop() calls onStop(context); both also start and stop the scan.
 */
public abstract class BasePresenter<V> {

    private V view;

    private boolean started;

    public V getView() {
        return view;
    }

    void setView(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        this.view = view;
        onAttach();
    }

    public void detachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    public void onAttach() {
    }

    public void start() {
        if (!started && view instanceof Context) {
            started = true;
            onStart((Context) view);
        }
        startScan();
    }

    public void stop() {
        if (started) {
            started = false;
            onStop((Context) view);
        }
        stopScan();
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void startScan() {
    }

    public void stopScan() {
    }

    public void startCheck() {
    }

    public void onWifiDisconnected() {
    }
}
