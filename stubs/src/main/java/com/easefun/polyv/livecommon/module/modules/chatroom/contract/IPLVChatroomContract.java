// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.chatroom.contract;

import android.util.Pair;

import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemEvent;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;
import com.pelrinex.livescenes.chatroom.send.custom.PLVCustomEvent;
import com.pelrinex.socket.event.chat.PLVChatEmotionEvent;
import com.pelrinex.socket.event.chat.PLVChatImgEvent;
import com.pelrinex.socket.event.chat.PLVCloseRoomEvent;
import com.pelrinex.socket.event.chat.PLVLikesEvent;
import com.pelrinex.socket.event.chat.PLVSpeakEvent;
import com.pelrinex.socket.event.commodity.PLVProductControlEvent;
import com.pelrinex.socket.event.commodity.PLVProductMenuSwitchEvent;
import com.pelrinex.socket.event.commodity.PLVProductMoveEvent;
import com.pelrinex.socket.event.commodity.PLVProductRemoveEvent;
import com.pelrinex.socket.event.login.PLVLoginEvent;
import com.pelrinex.socket.event.login.PLVLogoutEvent;

import java.util.List;

/** The chat room: the views that show it and the presenter that sends and receives. */
public interface IPLVChatroomContract {

    interface IChatroomView {
        int getSpeakEmojiSize();

        void onSpeakEvent(PLVSpeakEvent speakEvent);

        void onImgEvent(PLVChatImgEvent imgEvent);

        void onLoadEmotionMessage(PLVChatEmotionEvent emotionEvent);

        void onLikesEvent(PLVLikesEvent likesEvent);

        void onLoginEvent(PLVLoginEvent loginEvent);

        void onLogoutEvent(PLVLogoutEvent logoutEvent);

        void onBulletinEvent(PolyvBulletinVO bulletinVO);

        void onRemoveBulletinEvent();

        void onProductControlEvent(PLVProductControlEvent event);

        void onProductMoveEvent(PLVProductMoveEvent event);

        void onProductRemoveEvent(PLVProductRemoveEvent event);

        void onProductMenuSwitchEvent(PLVProductMenuSwitchEvent event);

        void onCloseRoomEvent(PLVCloseRoomEvent closeRoomEvent);

        void onRemoveMessageEvent(String id, boolean isRemoveAll);

        void onCustomGiftEvent(PLVCustomEvent.UserBean userBean, PLVCustomGiftBean customGiftBean);

        void onLocalSpeakMessage(PLVLocalMessage localMessage);

        void onSpeakImgDataList(List<PLVBaseViewData> chatMessageDataList);

        void onHistoryDataList(List<PLVBaseViewData<Object>> chatMessageDataList, int requestSuccessTime,
                               boolean isNoMoreHistory, int viewIndex);

        void onHistoryRequestFailed(String errorMsg, Throwable t, int viewIndex);
    }

    interface IChatroomPresenter {
        void registerView(IChatroomView view);

        void unregisterView(IChatroomView view);

        int getViewIndex(IChatroomView view);

        /** Sends a text message; first is whether it went, second the reason when not (0 when it went). */
        Pair<Boolean, Integer> sendChatMessage(PLVLocalMessage message);

        void sendLikeMessage();

        void sendCustomGiftMessage(PLVCustomGiftBean giftBean, String tip);

        void sendCustomMsg(ChatSystemEvent event);

        void requestChatHistory(int viewIndex);

        void destroy();
    }
}
