// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.commodity;

/** A product was pushed, added, edited or put on the shelves. */
public class PLVProductControlEvent {
    private String status;
    private PLVProductContentBean content;

    public PLVProductControlEvent(String status, PLVProductContentBean content) {
        this.status = status;
        this.content = content;
    }

    public PLVProductContentBean getContent() { return content; }
    public boolean isPush() { return "9".equals(status); }
    public boolean isNewly() { return "1".equals(status); }
    public boolean isRedact() { return "2".equals(status); }
    public boolean isPutOnShelves() { return "3".equals(status); }
}
