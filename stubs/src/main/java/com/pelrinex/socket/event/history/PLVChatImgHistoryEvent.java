// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.history;

import com.pelrinex.socket.event.chat.PLVChatImgEvent;

/** A picture chat message read from the history. */
public class PLVChatImgHistoryEvent extends PLVChatImgEvent {
}
