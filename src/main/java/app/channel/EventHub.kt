package app.channel

import org.greenrobot.eventbus.EventBus

/**
 * The app's event hub: EventBus's default bus, as BaseApplication installs it with the index.
 */
object EventHub {
    fun instance(): EventBus = EventBus.getDefault()
}
