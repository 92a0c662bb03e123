// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.pelrinex.livescenes.config;

/** The kind of a live channel: three-screen (PPT) or plain video (ALONE). */
public enum PLVLiveChannelType {
    PPT, ALONE
}
