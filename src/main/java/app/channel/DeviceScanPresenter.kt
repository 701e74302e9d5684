package app.channel

/**
 * Presenter of the device scan screen; the screen calls startScan() and stopScan().
 */
abstract class DeviceScanPresenter : BasePresenter<DeviceScanView>()
