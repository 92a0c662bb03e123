// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.login;

import com.pelrinex.livescenes.chatroom.PLVChatUser;

/** A viewer entered the chat room. */
public class PLVLoginEvent {
    private final PLVChatUser user;

    public PLVLoginEvent(PLVChatUser user) { this.user = user; }

    public PLVChatUser getUser() { return user; }
}
