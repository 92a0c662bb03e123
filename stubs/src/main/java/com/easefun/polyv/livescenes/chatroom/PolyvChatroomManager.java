// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livescenes.chatroom;

import com.pelrinex.livescenes.chatroom.send.custom.PLVSendCustomMsgListener;

/** The chat room connection: here it hands each custom message straight to the send listener. */
public class PolyvChatroomManager {
    private static final PolyvChatroomManager INSTANCE = new PolyvChatroomManager();
    private PLVSendCustomMsgListener sendCustomMsgListener;

    public static PolyvChatroomManager getInstance() {
        return INSTANCE;
    }

    public void setSendCustomMsgListener(PLVSendCustomMsgListener listener) {
        sendCustomMsgListener = listener;
    }

    public void sendCustomMsg(Object customEvent) {
        if (sendCustomMsgListener != null) {
            sendCustomMsgListener.onSuccess(customEvent);
        }
    }
}
