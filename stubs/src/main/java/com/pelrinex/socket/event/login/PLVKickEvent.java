// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.login;

import com.pelrinex.livescenes.chatroom.PLVChatUser;

/** A viewer was removed from the chat room. */
public class PLVKickEvent {
    private PLVChatUser user;

    public PLVChatUser getUser() { return user; }
}
