package app.channel

/**
 * Presenter of the battery result screen: the count-down, then the power save.
 */
abstract class BaseResultPresenter<V> : BasePresenter<V>() {
    abstract fun startCountDown()

    abstract fun startPowerSave()
}
