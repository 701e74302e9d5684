/*
 * Gives EventBus a fixed map from each subscriber class to its subscribed methods, so it can look
 * them up here when a class registers. The static block fills the map once, at class load, through
 * putIndex, and getSubscriberInfo only reads it after that. Each entry gives a method name, its
 * event type and ThreadMode.MAIN, so all these handlers get their events on the main thread. The
 * true argument also lets EventBus look at the subscriber's superclasses.
 */
package app.channel;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/** Subscriber index in the form EventBus's annotation processor writes; kept by hand, one entry per @Subscribe method. */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. If putIndex were called twice for one class, only the last entry
     * would stay.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each name and event type must match a method of the subscriber class that takes that one
        // event type as its parameter, because EventBus finds the method by that name and type.
        putIndex(new SimpleSubscriberInfo(com.free.connect.wifi.activity.DeviceScanActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceUpdate", DeviceFoundEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.free.connect.wifi.activity.MainActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSpeedUpEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiStateUpdate", WifiStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.free.connect.wifi.activity.WifiDetailActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusChange", WifiConnectEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry gets null, which tells EventBus that this index knows nothing of
        // it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
