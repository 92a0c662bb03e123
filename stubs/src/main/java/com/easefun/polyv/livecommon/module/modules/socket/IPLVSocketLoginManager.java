// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.socket;

import com.pelrinex.socket.event.login.PLVKickEvent;

/** Logs the viewer in to the chat socket. */
public interface IPLVSocketLoginManager {
    void login();

    void destroy();

    /** Told the socket's events that concern the viewer. */
    interface OnSocketEventListener {
        void onKickEvent(PLVKickEvent kickEvent, boolean isOwn);
    }
}
