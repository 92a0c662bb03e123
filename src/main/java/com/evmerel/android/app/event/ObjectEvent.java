/*
 * Pairs an untyped payload with a type string and an optional subtype, and all three can change
 * through setters. Receivers must cast the payload themselves, based on type. Only the
 * two-argument constructor logs, writing the type at error level under the tag event; it leaves
 * subtype null.
 */
package com.evmerel.android.app.event;

import com.evmerel.android.app.util.LogUtils;

public class ObjectEvent {
    public static final String NOTIFY = "notify";
    public static final String REPLY_COMMENT = "reply_comment";
    public static final String REPLY_COMMENT_ONLY_CREATE = "reply_comment_only_create";

    /**
     * These fields have package access, so classes in this package can read them without getters.
     */
    Object payload;
    String type;
    String subtype;

    public ObjectEvent(String type, Object payload) {
        this.type = type;
        this.payload = payload;
        // Logs on every construction through this overload; the three-argument constructor stays
        // silent.
        LogUtils.logError("event", "ObjectEvent:" + type);
    }

    /**
     * The argument order is subtype, type, payload, so swapping the two strings compiles but
     * mislabels the event.
     */
    public ObjectEvent(String subtype, String type, Object payload) {
        this.subtype = subtype;
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
