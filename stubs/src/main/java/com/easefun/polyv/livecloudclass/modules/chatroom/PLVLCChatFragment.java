// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.chatroom;

import androidx.fragment.app.Fragment;

import com.easefun.polyv.livecloudclass.modules.chatroom.adapter.PLVLCChatCommonMessageList;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
import com.easefun.polyv.livecommon.module.modules.chatroom.view.PLVAbsChatroomView;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;

/** The cloud-class chat page: the messages the viewer sends go into the shared message list. */
public class PLVLCChatFragment extends Fragment {
    private PLVLCChatCommonMessageList messageList;
    private boolean isLiveType = true;

    private final IPLVChatroomContract.IChatroomView chatroomView = new PLVAbsChatroomView() {
        @Override
        public void onLocalSpeakMessage(PLVLocalMessage localMessage) {
            if (messageList != null) {
                messageList.addMessage(localMessage);
            }
        }
    };

    public void init(PLVLCChatCommonMessageList messageList) {
        this.messageList = messageList;
    }

    public IPLVChatroomContract.IChatroomView getChatroomView() {
        return chatroomView;
    }

    public void setIsLiveType(boolean isLiveType) {
        this.isLiveType = isLiveType;
    }
}
