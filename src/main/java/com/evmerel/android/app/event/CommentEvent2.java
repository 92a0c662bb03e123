/*
 * Immutable notice of a comment change: a string type drawn from the constants below, an optional
 * key, and an untyped payload.
 */
package com.evmerel.android.app.event;

/**
 * A change to comments: its type (or action), an optional key, and the comment(s) concerned.
 */
public class CommentEvent2 {

    public static final String TYPE_VOTE_CHANGED = "vote_changed";
    public static final String TYPE_NOTIFY = "notify";
    public static final String REPLY_COMMENT = "reply_comment";
    public static final String COMMENT_CHANGED = "comment_changed";
    public static final String ACTION_CREATE = "create";
    public static final String ACTION_REPLY = "reply";
    public static final String ACTION_UPDATE = "update";

    private final String type;
    private final String key;
    private final Object data;

    /**
     * Leaves key null, so receivers must allow a missing key.
     */
    public CommentEvent2(String type, Object data) {
        this(type, null, data);
    }

    public CommentEvent2(String type, String key, Object data) {
        this.type = type;
        this.key = key;
        this.data = data;
    }

    /**
     * getType, getAction and getOperation all return this one field; the constants share it
     * whether they read as types or actions.
     */
    public String getType() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public String getOperation() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * Untyped payload: receivers cast it according to the type.
     */
    public Object getData() {
        return data;
    }
}
