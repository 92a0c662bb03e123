// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.commodity;

/** The product menu was switched on or off. */
public class PLVProductMenuSwitchEvent {
    private boolean enabled;

    public boolean isEnabled() { return enabled; }
}
