// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.chatroom;

/** Marks a chat line of staff or of this viewer. */
public class PLVSpecialTypeTag {
}
