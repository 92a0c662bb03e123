/*
 * Handles taps on a tag row's follow button in SearchAllGridAdapter. With no stored unique key it
 * opens login verification. Otherwise the tag's current following flag picks an unfollow or a
 * follow request through MineService. The matching subscriber then updates the same holder, tag
 * and adapter context that this listener keeps.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.VerifyLoginUtil;

class FocusTagClickListener implements View.OnClickListener {
    final Tag tag;
    final SearchAllGridAdapter.ViewHolder holder;
    final SearchAllGridAdapter adapter;

    FocusTagClickListener(SearchAllGridAdapter adapter, Tag tag, SearchAllGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.instance.startVerifyLogin(adapter.context, "");
        } else {
            // The flag is read at tap time and only changes in a subscriber's onNext, so two quick
            // taps before a response both send the same request.
            if (tag.isIs_current_user_following()) {
                Api.createRX(MineService.class)
                        .unFocusTag(tag.getTag())
                        .subscribe(new UnfocusTagSubscriber(this));
            } else {
                Api.createRX(MineService.class)
                        .focusTag(tag.getTag())
                        .subscribe(new FocusTagSubscriber(this));
            }
        }
    }
}
