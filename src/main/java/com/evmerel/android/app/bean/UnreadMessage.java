package com.evmerel.android.app.bean;

import java.util.HashMap;

/**
 * Unread notification counts of the signed-in user, by notification type
 * (notifications/classify_unread).
 */
public class UnreadMessage extends HashMap<String, Long> {

    /** True when any type has an unread notification. */
    public boolean hasUnread() {
        for (Long count : values()) {
            if (count != null && count > 0) {
                return true;
            }
        }
        return false;
    }
}
