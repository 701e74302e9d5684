/*
 * Concrete settings presenter that adds nothing to what SettingPresenter inherits.
 */
package app.channel

class SettingPresent : SettingPresenter()
