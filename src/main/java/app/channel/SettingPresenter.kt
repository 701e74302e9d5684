package app.channel

/**
 * Presenter of the settings screen; the screen's buttons only open other screens.
 */
abstract class SettingPresenter : BasePresenter<SettingView>()
