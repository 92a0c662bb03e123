// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

/** The chat room was closed or opened. */
public class PLVCloseRoomEvent {
    private final ValueBean value;

    public PLVCloseRoomEvent(boolean closed) {
        value = new ValueBean(closed);
    }

    public ValueBean getValue() { return value; }

    public static class ValueBean {
        private final boolean closed;

        public ValueBean(boolean closed) { this.closed = closed; }

        public boolean isClosed() { return closed; }
    }
}
