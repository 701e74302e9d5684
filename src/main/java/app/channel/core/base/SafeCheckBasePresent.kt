package app.channel.core.base

import app.channel.BasePresenter

/**
 * Presenter of the safety check screen: start() runs the check, stop() ends it.
 */
abstract class SafeCheckBasePresent : BasePresenter<SafeCheckView>()
