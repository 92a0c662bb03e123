// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livescenes.chatroom.send.custom;

import com.pelrinex.livescenes.chatroom.send.custom.PLVCustomEvent;

/** A custom chat event with its content. */
public class PolyvBaseCustomEvent<T> extends PLVCustomEvent<T> {
    public PolyvBaseCustomEvent(String event, T data) {
        super(event, data);
    }
}
