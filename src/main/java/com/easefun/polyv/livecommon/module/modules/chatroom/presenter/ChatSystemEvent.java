/*
 * Wraps a raw system-message JSON string as a custom chat event named "system", parsing it at
 * construction into a ChatSystemMsg payload and logging the input.
 */
package com.easefun.polyv.livecommon.module.modules.chatroom.presenter;

import android.util.Log;

import com.easefun.polyv.livescenes.chatroom.send.custom.PolyvBaseCustomEvent;
import com.pelrinex.livescenes.chatroom.PLVChatUser;

public class ChatSystemEvent extends PolyvBaseCustomEvent<ChatSystemMsg> {
    public static final String EVENT = "system";
    PLVChatUser user;
    public ChatSystemEvent(String str){
        super(EVENT,new ChatSystemMsg(str));
        Log.e("plv", "ChatSystemEvent:"+str);
    }
}
