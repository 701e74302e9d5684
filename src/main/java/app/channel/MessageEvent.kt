package app.channel

/**
 * Speed event for the main screen: 0 the connection is slow, 1 the speed-up is done.
 */
class MessageEvent(val type: Int)
