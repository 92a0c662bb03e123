// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.login;

/** A viewer left the chat room. */
public class PLVLogoutEvent {
    private String userId;

    public String getUserId() { return userId; }
}
