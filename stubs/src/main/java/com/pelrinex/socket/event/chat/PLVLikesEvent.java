// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

/** Likes sent in the chat room. */
public class PLVLikesEvent {
    private final int count;

    public PLVLikesEvent(int count) { this.count = count; }

    public int getCount() { return count; }
}
