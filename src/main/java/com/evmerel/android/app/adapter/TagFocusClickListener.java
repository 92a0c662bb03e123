/*
 * Handles a tap on a tag row's follow icon in SubscriptionAdapter. A logged-out user is sent to
 * login. Otherwise the tag's following flag decides between unfocusTag and focusTag, and the tag's
 * name, not its guid, identifies it in the request. The matching subscriber later updates the
 * icon, the flag, the feed count and the events through this listener's fields.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.rxjava.rxlife.RxLife;

class TagFocusClickListener implements View.OnClickListener {
    final SubscriptionAdapter adapter;
    final Tag tag;
    final SubscriptionAdapter.ViewHolder holder;

    TagFocusClickListener(SubscriptionAdapter adapter, Tag tag, SubscriptionAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An empty user key counts as logged out, so no request is sent.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(adapter.context, "订阅");
        } else {
            if (tag.isIs_current_user_following()) {
                    Api.createRX(MineService.class)
                            .unFocusTag(tag.getTag())
                            .to(RxLife.to((LifecycleOwner) adapter.context))
                            .subscribe(new TagUnfocusSubscriber(this));
            } else {//订阅
                Api.createRX(MineService.class)
                        .focusTag(tag.getTag())
                        .to(RxLife.to((LifecycleOwner)adapter.context))
                        .subscribe(new TagFocusSubscriber(this));
                // Analytics is sent only for follows made from the one fixed source label checked
                // here. It fires as soon as the request is sent, before the result arrives, so it
                // is recorded even if the request fails.
                if ("感兴趣列表页".equals(adapter.source)) {
                    UserAnalyticsKt.trackSubscribeTopic(tag.getTag(), adapter.source);
                }
            }
        }
    }
}
