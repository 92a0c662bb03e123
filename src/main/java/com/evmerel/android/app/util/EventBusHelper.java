/*
 * Registers and unregisters subscribers on the default EventBus, checking registration first so
 * that repeated calls do nothing.
 */
package com.evmerel.android.app.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void registerSafely(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            // register can throw, for example when the subscriber has no subscribe methods; the
            // exception is printed and swallowed.
            try {
                EventBus.getDefault().register(subscriber);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void unregisterSafely(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().unregister(subscriber);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
