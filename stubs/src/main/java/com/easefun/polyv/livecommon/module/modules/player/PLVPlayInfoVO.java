// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.player;

/** Where a replay is: position and length in ms. */
public class PLVPlayInfoVO {
    private final int position;
    private final int totalTime;

    public PLVPlayInfoVO(int position, int totalTime) {
        this.position = position;
        this.totalTime = totalTime;
    }

    public int getPosition() { return position; }
    public int getTotalTime() { return totalTime; }
}
