// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

import com.pelrinex.livescenes.chatroom.PLVChatUser;

/** A text chat message. */
public class PLVSpeakEvent {
    private String id;
    private String content;
    private PLVChatUser user;
    private PLVChatQuoteVO quote;
    private Object objects;

    public String getId() { return id; }
    public String getContent() { return content; }
    public PLVChatUser getUser() { return user; }
    public PLVChatQuoteVO getQuote() { return quote; }
    public Object getObjects() { return objects; }
    public void setObjects(Object objects) { this.objects = objects; }
}
