// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.chatroom.adapter;

import android.content.Context;

import com.pelrinex.livescenes.chatroom.PLVLocalMessage;

import java.util.ArrayList;
import java.util.List;

/** The chat messages that the portrait chat page and the landscape chat overlay both show. */
public class PLVLCChatCommonMessageList {
    private final List<PLVLocalMessage> messages = new ArrayList<>();

    public PLVLCChatCommonMessageList(Context context) {
    }

    public void addMessage(PLVLocalMessage message) {
        messages.add(message);
    }

    public List<PLVLocalMessage> getMessages() {
        return messages;
    }
}
