// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

/** The message a chat message quotes. */
public class PLVChatQuoteVO {
    private String content;
    private String nick;
    private Object objects;

    public String getContent() { return content; }
    public String getNick() { return nick; }
    public boolean isSpeakMessage() { return content != null; }
    public Object getObjects() { return objects; }
    public void setObjects(Object objects) { this.objects = objects; }
}
