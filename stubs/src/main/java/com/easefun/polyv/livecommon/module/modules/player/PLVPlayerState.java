// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.player;

/** The player's state. */
public enum PLVPlayerState {
    IDLE, PREPARED, NO_LIVE, LIVE_END
}
