package app.channel

/**
 * Splash presenter: prepareSomething() warms up what the next screens need, startProgress() runs
 * the progress and then asks the view for the privacy dialog or the main screen.
 */
abstract class SplashPresenter : BasePresenter<SplashView>() {
    abstract fun prepareSomething()

    abstract fun startProgress()
}
