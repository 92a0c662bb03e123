// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.chatroom.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.livescenes.chatroom.PolyvChatroomManager;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room with no chat server: a sent message comes back to the registered views as this
 * viewer's own line, likes are counted, custom messages go to the chat-room manager's listener, and
 * the history is empty.
 */
public class PLVChatroomPresenter implements IPLVChatroomContract.IChatroomPresenter {
    /** Reason given when an empty message is sent. */
    public static final int SEND_EMPTY = -1;

    private final IPLVLiveRoomDataManager liveRoomDataManager;
    private final List<IPLVChatroomContract.IChatroomView> views = new ArrayList<>();
    private final List<PLVLocalMessage> sentMessages = new ArrayList<>();
    private int likeCount;

    public PLVChatroomPresenter(IPLVLiveRoomDataManager liveRoomDataManager) {
        this.liveRoomDataManager = liveRoomDataManager;
    }

    /** Chat text as it is shown: the server's escaped angle brackets and ampersands made plain. */
    /** Nothing to prepare: the local chat socket needs no set-up before views register. */
    public void init() {
    }

    public static String convertSpecialString(String input) {
        if (input == null) {
            return null;
        }
        return input.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    @Override
    public void registerView(IPLVChatroomContract.IChatroomView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void unregisterView(IPLVChatroomContract.IChatroomView view) {
        views.remove(view);
    }

    @Override
    public int getViewIndex(IPLVChatroomContract.IChatroomView view) {
        return views.indexOf(view);
    }

    @Override
    public Pair<Boolean, Integer> sendChatMessage(PLVLocalMessage message) {
        if (message == null || TextUtils.isEmpty(message.getSpeakMessage())
                || message.getSpeakMessage().trim().isEmpty()) {
            return new Pair<>(false, SEND_EMPTY);
        }
        sentMessages.add(message);
        for (IPLVChatroomContract.IChatroomView view : new ArrayList<>(views)) {
            view.onLocalSpeakMessage(message);
        }
        return new Pair<>(true, 0);
    }

    public List<PLVLocalMessage> getSentMessages() {
        return sentMessages;
    }

    @Override
    public void sendLikeMessage() {
        likeCount++;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void sendCustomGiftMessage(PLVCustomGiftBean giftBean, String tip) {
        PolyvChatroomManager.getInstance().sendCustomMsg(giftBean);
    }

    @Override
    public void sendCustomMsg(ChatSystemEvent event) {
        if (event != null) {
            PolyvChatroomManager.getInstance().sendCustomMsg(event);
        }
    }

    @Override
    public void requestChatHistory(int viewIndex) {
        List<PLVBaseViewData<Object>> empty = new ArrayList<>();
        for (IPLVChatroomContract.IChatroomView view : new ArrayList<>(views)) {
            view.onHistoryDataList(empty, 1, true, viewIndex);
        }
    }

    @Override
    public void destroy() {
        views.clear();
    }
}
