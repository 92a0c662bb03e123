/*
 * Says which count changed: TYPE_ADD (1) or TYPE_TALK (2).
 */
package com.evmerel.android.app.event;

/** The comment (or talk) count changed. */
public class CommentChangeEvent {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_TALK = 2;

    private final int type;

    public CommentChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
