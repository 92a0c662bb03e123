// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.livescenes.chatroom.send.custom;

/** Told how sending a custom chat message ended. */
public interface PLVSendCustomMsgListener {
    void onSuccess(Object chatMessage);

    void onSendFail(Object chatMessage, int errorCode);

    void onSendFail(Object chatMessage, Throwable error);
}
