package com.evmerel.android.app.event;

import com.evmerel.android.app.bean.comment.Comment;

/**
 * eventId is expected to hold one of the codes 0 to 9 below, each naming a distinct comment
 * outcome.
 */
public class CommentEvent {
    public static int NORMAL_COMMENT_SUCCESS = 0;
    public static int ARTICLE_COMMENT_SUCCESS = 1;
    public static int TALK_COMMENT_SUCCESS = 2;
    public static int VIDEO_COMMENT_SUCCESS = 3;
    public static int WORD_COMMENT_SUCCESS = 4;
    public static int CLASSIC_COURSE_COMMMENT_SUCCESS = 5;
    public static int COURSE_COMMENT_SUCCESS = 6;
    public static int AUDIO_COLUMN_COMMENT_SUCCESS = 7; //专栏音频评论
    public static int DELETE_COMMENT_SUCCESS = 8;
    public static int STAR_COMMENT_SUCCESS = 9;
    int eventId;


    public CommentEvent(int eventId) {
        this.eventId = eventId;
    }

    /** The comment that was created or deleted travels with the event. */
    Comment comment;

    public CommentEvent(int eventId, Comment comment) {
        this.eventId = eventId;
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }

    /** Readers of the v4 list call the event id its type. */
    public int getType() {
        return eventId;
    }

    public int getEventId() {
        return eventId;
    }


}
