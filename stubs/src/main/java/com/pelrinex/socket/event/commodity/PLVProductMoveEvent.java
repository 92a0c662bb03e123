// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.commodity;

/** A product moved up or down the list. */
public class PLVProductMoveEvent {
    private int productId;
    private boolean up;

    public int getProductId() { return productId; }
    public boolean isUp() { return up; }
}
