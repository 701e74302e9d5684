package app.channel

/**
 * Marker for the screens whose presenter needs nothing from them.
 */
interface SettingView
