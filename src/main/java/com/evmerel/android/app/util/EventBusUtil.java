package com.evmerel.android.app.util;

/**
 * EventBus registration for views, holders and screens that may register more than once or
 * have no subscriber method: the safe calls of {@link EventBusHelper}.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBusHelper.registerSafely(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusHelper.unregisterSafely(subscriber);
    }
}
