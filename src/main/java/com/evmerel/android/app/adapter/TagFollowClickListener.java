/*
 * Handles a tap on a tag row's follow icon. With no stored user key it opens the login flow;
 * otherwise it sends a follow or an unfollow request for the tag, depending on the item's current
 * following flag. The matching subscriber gets this listener and reads its adapter, item and
 * holder to update the row once a reply arrives.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.UserSettings;
import com.rxjava.rxlife.RxLife;

/**
 * One instance is made on each bind in TopicAdapter.onBindViewHolder, so it holds the item and
 * holder of that bind.
 */
class TagFollowClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final Categories categories;
    final TopicAdapter.ViewHolder holder;

    TagFollowClickListener(TopicAdapter adapter, Categories categories, TopicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.categories = categories;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for both null and "", so either one counts as not logged in.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            // if user has not register or login, show me the login page
            VerifyLoginUtil.loginWithSource(adapter.context, "订阅");
        } else {


            // The flag changes only in the subscribers' onNext, so the request chosen here follows
            // the state set by the last successful reply.
            if (categories.isIs_current_user_following()) {
                // The cast needs adapter.context to be a LifecycleOwner, and that context is set
                // in TopicAdapter.onCreateViewHolder. RxLife.to ties the request to that owner's
                // lifecycle.
                Api
                        .createRX(MineService.class)
                        .unFocusTag(categories.getTag())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new TagUnfollowSubscriber(this));
            } else {
                Api
                        .createRX(MineService.class)
                        .focusTag(categories.getTag())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new TagFollowSubscriber(this));
            }
        }
    }

}
