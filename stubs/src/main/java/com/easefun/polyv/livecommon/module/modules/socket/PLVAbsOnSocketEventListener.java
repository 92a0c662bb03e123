// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.socket;

import com.pelrinex.socket.event.login.PLVKickEvent;

/** A socket event listener whose events do nothing unless overridden. */
public abstract class PLVAbsOnSocketEventListener implements IPLVSocketLoginManager.OnSocketEventListener {
    @Override
    public void onKickEvent(PLVKickEvent kickEvent, boolean isOwn) {
    }
}
