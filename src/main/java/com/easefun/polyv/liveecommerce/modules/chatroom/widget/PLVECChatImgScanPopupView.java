/*
 * Shows one chat image in a popup. The popup window and its image view are created on the first
 * show and reused after that, so each later show only loads a new URL into the same view. Tapping
 * the popup content dismisses it.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.easefun.polyv.livecommon.module.utils.PLVViewInitUtils;
import com.easefun.polyv.livecommon.module.utils.imageloader.PLVImageLoader;
import com.easefun.polyv.liveecommerce.R;

/**
 * 描述：一个查看聊天室图片的弹出框
 */
public class PLVECChatImgScanPopupView {
    private PopupWindow popupWindow;
    private ImageView chatImgIv;

    public PLVECChatImgScanPopupView() {
    }

    /**
     * Does nothing before the first show, since the window is created lazily.
     */
    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showImgScanLayout(View anchorView, String imgUrl) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            // With clipping turned off, the popup may extend beyond the screen bounds.
            popupWindow.setClippingEnabled(false);
            final View container = PLVViewInitUtils.initPopupWindow(anchorView, R.layout.plvec_chat_img_scan_layout, popupWindow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            chatImgIv = container.findViewById(R.id.chat_img_iv);
        }

        PLVImageLoader.getInstance().loadImage(anchorView.getContext(), imgUrl, R.drawable.plvec_img_site_large, R.drawable.plvec_img_site_large, chatImgIv);
        // Shown at offset 0,0 with no gravity, in the window that holds anchorView.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }
}
