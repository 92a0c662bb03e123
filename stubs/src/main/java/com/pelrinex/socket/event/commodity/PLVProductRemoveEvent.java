// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.commodity;

/** A product was taken off the list. */
public class PLVProductRemoveEvent {
    private PLVProductContentBean content;

    public PLVProductContentBean getContent() { return content; }
}
