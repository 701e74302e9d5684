package app.channel

/**
 * Presenter of the garbage result screen: the count-down, then the clean.
 */
abstract class BaseResultPresent : BasePresenter<GarbageScanResultView>() {
    abstract fun startCountDown()

    abstract fun startGarbageClean()
}
