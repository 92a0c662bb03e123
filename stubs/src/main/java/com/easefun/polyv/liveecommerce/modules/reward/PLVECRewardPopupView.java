// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.reward;

import android.view.View;

import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;

/** The gift picker: keeps the listener a chosen gift goes to and whether it is shown. */
public class PLVECRewardPopupView {
    private OnViewActionListener listener;
    private boolean shown;

    public interface OnViewActionListener {
        void onRewardClick(View view, PLVCustomGiftBean giftBean);
    }

    public void showRewardLayout(View anchor, OnViewActionListener listener) {
        this.listener = listener;
        shown = true;
    }

    /** A gift is chosen. */
    public void chooseGift(View view, PLVCustomGiftBean giftBean) {
        if (shown && listener != null) {
            listener.onRewardClick(view, giftBean);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void hide() {
        shown = false;
    }
}
