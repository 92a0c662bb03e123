// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.pelrinex.livescenes.playback.video;

/** Where a replay comes from: the channel's playback list or the VOD list. */
public enum PLVPlaybackListType {
    PLAYBACK, VOD
}
