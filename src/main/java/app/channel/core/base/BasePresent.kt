package app.channel.core.base

import app.channel.BasePresenter
import app.channel.SettingView

/**
 * Presenter of a screen that only shows what it is given.
 */
abstract class BasePresent : BasePresenter<SettingView>()
