package app.channel

/**
 * Presenter of the device list screen; the list comes with the intent, so it has nothing to do.
 */
abstract class DeviceResultPresenter : BasePresenter<SettingView>()
