// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.chatroom.widget;

import com.easefun.polyv.livecommon.ui.window.PLVInputWindow;

/** The chat input screen of the vertical live room. */
public class PLVECChatInputWindow extends PLVInputWindow {
}
