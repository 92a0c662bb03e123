/*
 * Shows a popup with a blurred background and a five-column grid of reward gifts, positioned from
 * an anchor view. The popup, its views and the adapter are built once, on the first showImgLayout
 * call; later calls only show the same window again. The gift list defaults to nine built-in ids
 * the first time it is needed. updateGifts can replace the list and also refreshes the adapter
 * once it exists. Gift taps go to the listener given on the first show, and hide dismisses the
 * window if it was ever created.
 */
package com.evmerel.android.app.live.polyv.watch;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;
import com.easefun.polyv.livecommon.module.utils.PLVViewInitUtils;
import com.easefun.polyv.livecommon.ui.widget.blurview.PLVBlurUtils;
import com.easefun.polyv.livecommon.ui.widget.blurview.PLVBlurView;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.liveecommerce.modules.reward.PLVECRewardGiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class PLVChatImageInputPopupView {


    // <editor-fold defaultstate="collapsed" desc="变量">
    private PopupWindow popupWindow;

    // 打赏
    private PLVECRewardGiftAdapter rewardGiftAdapter;

    /**
     * Stays null until initDefaultGifts or updateGifts sets it; the adapter's rows are built from
     * this list.
     */
    private List<PLVCustomGiftBean> giftList;
    // </editor-fold>

    private void initDefaultGifts() {
        // Defaults are filled in only when no list exists yet, so a list set through updateGifts
        // before the first show is kept.
        if (giftList == null) {
            final String[] giftIdArray = new String[]{
                    "flower",
                    "coffee",
                    "likes",
                    "clap",
                    "666",
                    "starlet",
                    "diamond",
                    "sportscar",
                    "rocket"
            };
            List<PLVCustomGiftBean> customGiftBeanList = new ArrayList<>();
            for (String giftId : giftIdArray) {
                // The display name is looked up from the id, and the third argument, 1, is the
                // same for every default gift.
                PLVCustomGiftBean giftBean = new PLVCustomGiftBean(giftId, PLVCustomGiftBean.getGiftName(giftId), 1);
                customGiftBeanList.add(giftBean);
            }
            this.giftList = customGiftBeanList;
        }
    }
    private void updateGifts(List<PLVCustomGiftBean> giftList) {
        this.giftList = giftList;
        // Before the first show there is no adapter yet; the stored list is then used when the
        // adapter is created.
        if (rewardGiftAdapter != null) {
            rewardGiftAdapter.setDataList(toViewDataList(giftList));
            rewardGiftAdapter.notifyDataSetChanged();
        }
    }
    private List<PLVBaseViewData> toViewDataList(List<PLVCustomGiftBean> giftList) {
        List<PLVBaseViewData> giftViewDataList = new ArrayList<>();
        // A null list gives an empty view-data list instead of failing; each gift is wrapped with
        // item type 0.
        if (giftList != null) {
            for (PLVCustomGiftBean gift : giftList) {
                giftViewDataList.add(new PLVBaseViewData<>(gift, 0));
            }
        }
        return giftViewDataList;
    }

    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showImgLayout( View anchorView,PLVECRewardGiftAdapter. OnViewActionListener actionListener) {
        // The default gifts must be in place before the adapter is filled further down.
        initDefaultGifts();
        if (popupWindow == null) {
            popupWindow = new PopupWindow(anchorView.getContext());
            // The click listener passed to initPopupWindow calls hide.
            View view = PLVViewInitUtils.initPopupWindow(anchorView, R.layout.plvlc_chatroom_emoji_layout, popupWindow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            //模糊背景设定
            final PLVBlurView blurView = view.findViewById(R.id.blur_ly);
            PLVBlurUtils.initBlurView(blurView);

            //关闭按钮
            View closeIv = view.findViewById(R.id.close_iv);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });

            //打赏列表
            RecyclerView giftRv = view.findViewById(R.id.gift_rv);
            giftRv.setHasFixedSize(true);
            // Five gifts per row, so the nine defaults fill one row and four cells of the next.
            GridLayoutManager gridLayoutManager =new GridLayoutManager(giftRv.getContext(), 5);

            giftRv.setLayoutManager(gridLayoutManager);
            rewardGiftAdapter = new PLVECRewardGiftAdapter();
            rewardGiftAdapter.setOnViewActionListener(new PLVECRewardGiftAdapter.OnViewActionListener() {
                @Override
                public void onRewardClick(View v, PLVCustomGiftBean data) {
                    // This captures the listener from the first call only; later calls reuse the
                    // same adapter and ignore their own listener argument.
                    if (actionListener != null) {
                        actionListener.onRewardClick(v, data);
                    }
                }
            });
            rewardGiftAdapter.setDataList(toViewDataList(giftList));
            giftRv.setAdapter(rewardGiftAdapter);
        }
        // Runs on every call, including repeat calls that skip the setup, and places the window at
        // offset 0,0 with no gravity.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

    }

}
