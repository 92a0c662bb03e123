// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.chatroom.view;

import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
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

/** A chat-room view that ignores every event it does not override. */
public abstract class PLVAbsChatroomView implements IPLVChatroomContract.IChatroomView {
    @Override public int getSpeakEmojiSize() { return 0; }
    @Override public void onSpeakEvent(PLVSpeakEvent speakEvent) { }
    @Override public void onImgEvent(PLVChatImgEvent imgEvent) { }
    @Override public void onLoadEmotionMessage(PLVChatEmotionEvent emotionEvent) { }
    @Override public void onLikesEvent(PLVLikesEvent likesEvent) { }
    @Override public void onLoginEvent(PLVLoginEvent loginEvent) { }
    @Override public void onLogoutEvent(PLVLogoutEvent logoutEvent) { }
    @Override public void onBulletinEvent(PolyvBulletinVO bulletinVO) { }
    @Override public void onRemoveBulletinEvent() { }
    @Override public void onProductControlEvent(PLVProductControlEvent event) { }
    @Override public void onProductMoveEvent(PLVProductMoveEvent event) { }
    @Override public void onProductRemoveEvent(PLVProductRemoveEvent event) { }
    @Override public void onProductMenuSwitchEvent(PLVProductMenuSwitchEvent event) { }
    @Override public void onCloseRoomEvent(PLVCloseRoomEvent closeRoomEvent) { }
    @Override public void onRemoveMessageEvent(String id, boolean isRemoveAll) { }
    @Override public void onCustomGiftEvent(PLVCustomEvent.UserBean userBean, PLVCustomGiftBean customGiftBean) { }
    @Override public void onLocalSpeakMessage(PLVLocalMessage localMessage) { }
    @Override public void onSpeakImgDataList(List<PLVBaseViewData> chatMessageDataList) { }
    @Override public void onHistoryDataList(List<PLVBaseViewData<Object>> chatMessageDataList, int requestSuccessTime,
                                            boolean isNoMoreHistory, int viewIndex) { }
    @Override public void onHistoryRequestFailed(String errorMsg, Throwable t, int viewIndex) { }
}
