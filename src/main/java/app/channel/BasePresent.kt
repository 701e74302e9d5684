package app.channel

/**
 * Presenter of the garbage scan screen: startCheck() runs the scan once.
 */
abstract class BasePresent : BasePresenter<GarbageScanView>() {
    abstract fun stopCheck()
}
