package com.evmerel.android.app.event;

/** A request to reply to a comment of a video (or other entity). */
public class ReplyCommentEvent {

    public static final String REPLY_COMMENT = "reply_comment";

    private final String type;
    private final String videoGuid;
    private final Object comment;

    public ReplyCommentEvent(String type, String videoGuid, Object comment) {
        this.type = type;
        this.videoGuid = videoGuid;
        this.comment = comment;
    }

    public String getType() {
        return type;
    }

    public String getVideoGuid() {
        return videoGuid;
    }

    public Object getComment() {
        return comment;
    }
}
