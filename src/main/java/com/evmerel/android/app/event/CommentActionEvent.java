package com.evmerel.android.app.event;

/** An action on a comment (reply, ...), with a subtype and the comment. */
public class CommentActionEvent {

    public static final String TYPE_REPLY = "reply";

    private final String type;
    private final String subtype;
    private final Object data;

    public CommentActionEvent(String type, String subtype, Object data) {
        this.type = type;
        this.subtype = subtype;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public Object getData() {
        return data;
    }
}
