/*
 * Handles taps on the header's subscribe button. With a stored access token, it sends an unfollow
 * or follow request for the tag name depending on the tag's current following flag. The request is
 * tied to the adapter context's lifecycle through RxLife, and its result goes to UnfocusCallback
 * or FocusCallback. Without a token it opens login instead, and the tag and button change only in
 * those callbacks.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.SharedPrefsUtil;
import com.evmerel.android.app.zhuge.UserZhugeUtilKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

class TagSubscribeClickListener implements View.OnClickListener {
        final TagAdapter adapter;
        final Tag tag;
        final TagAdapter.TagTopViewHolder holder;

        TagSubscribeClickListener(TagAdapter adapter, Tag tag, TagAdapter.TagTopViewHolder holder) {
            this.adapter = adapter;
            this.tag = tag;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance().getAccessToken())) {
                if (tag.isIs_current_user_following()) {
                    // adapter.context must be a LifecycleOwner, or this cast throws
                    // ClassCastException.
                    Api.createRX(MineService.class)
                            .unFocusTag(tag.getTag())
                            .to(RxLife.to((LifecycleOwner) adapter.context))
                            .subscribe(new UnfocusCallback(this));
                } else {
                    Api.createRX(MineService.class)
                            .focusTag(tag.getTag())
                            .to(RxLife.to((LifecycleOwner) adapter.context))
                            .subscribe(new FocusCallback(this));

                    // Runs right after the request is subscribed, before and regardless of its
                    // result.
                    UserZhugeUtilKt.focusTag(tag.getTag() , "话题页");
                }
            } else {
                VerifyLoginUtil.startLogin(adapter.context, "");
            }
        }
    }
