// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.utils.listener;

/** Told each new value of a piece of live-room state. */
public interface IPLVOnDataChangedListener<T> {
    void onChanged(T data);
}
