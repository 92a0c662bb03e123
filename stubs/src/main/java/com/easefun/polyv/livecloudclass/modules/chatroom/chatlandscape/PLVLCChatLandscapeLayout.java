// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.chatroom.chatlandscape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyv.livecloudclass.modules.chatroom.adapter.PLVLCChatCommonMessageList;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
import com.easefun.polyv.livecommon.module.modules.chatroom.view.PLVAbsChatroomView;

/** The chat overlay over the landscape video; it shows the same message list as the chat page. */
public class PLVLCChatLandscapeLayout extends FrameLayout {
    private PLVLCChatCommonMessageList messageList;
    private final IPLVChatroomContract.IChatroomView chatroomView = new PLVAbsChatroomView() { };

    public PLVLCChatLandscapeLayout(Context context) {
        super(context);
    }

    public PLVLCChatLandscapeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(PLVLCChatCommonMessageList messageList) {
        this.messageList = messageList;
    }

    public IPLVChatroomContract.IChatroomView getChatroomView() {
        return chatroomView;
    }
}
