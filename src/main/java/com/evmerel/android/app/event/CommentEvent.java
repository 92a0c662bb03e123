package com.evmerel.android.app.event;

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

    public int getEventId() {
        return eventId;
    }


}
