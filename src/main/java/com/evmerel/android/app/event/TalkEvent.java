/*
 * Carries an int event id; its constants give CREATE_TALK_SUCCESS 0 and DELETE_TALK_SUCCESS 1.
 */
package com.evmerel.android.app.event;

public class TalkEvent {

    public static int CREATE_TALK_SUCCESS = 0;
    public static int DELETE_TALK_SUCCESS = 1;
    int eventId;

    public TalkEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }


}
