package app.channel.core.base

/**
 * Presenter of the operation result screen, which reads everything from its intent.
 */
class WifiOpResultPresent : BasePresent()
