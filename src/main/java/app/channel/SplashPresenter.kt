package app.channel

/**
 * Splash presenter: prepare() warms up what the next screens need, startProgress() runs
 * the progress and then asks the view for the privacy dialog or the main screen.
 */
abstract class SplashPresenter : BasePresenter<SplashView>() {
    abstract fun prepare()

    abstract fun startProgress()
}
