// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

import com.pelrinex.livescenes.chatroom.PLVChatUser;

/** An emotion picture sent in the chat. */
public class PLVChatEmotionEvent {
    private String id;
    private String emotionUrl;
    private PLVChatUser user;

    public String getId() { return id; }
    public String getEmotionUrl() { return emotionUrl; }
    public PLVChatUser getUser() { return user; }
}
