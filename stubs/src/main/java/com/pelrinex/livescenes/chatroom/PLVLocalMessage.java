// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.livescenes.chatroom;

/** A chat message this viewer typed, before and after it is sent. */
public class PLVLocalMessage {
    private final String speakMessage;
    private long time;
    private Object objects;

    public PLVLocalMessage(String speakMessage) {
        this.speakMessage = speakMessage;
        this.time = System.currentTimeMillis();
    }

    public String getSpeakMessage() { return speakMessage; }
    public long getTime() { return time; }
    public Object getObjects() { return objects; }
    public void setObjects(Object objects) { this.objects = objects; }
}
