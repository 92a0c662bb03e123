/*
 * Handles a tap on a row's follow icon. Without a stored user key it starts login. Otherwise it
 * sends an unfollow or follow request, chosen by the user's current state, and hands the result to
 * the matching subscriber, which updates the same holder and user. The adapter's context must be a
 * LifecycleOwner, since each request is bound to its lifecycle.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.rxjava.rxlife.RxLife;

class FollowClickListener implements View.OnClickListener {
    final FocusAdapter adapter;
    final User user;
    final FocusAdapter.ViewHolder holder;

    FollowClickListener(FocusAdapter adapter, User user, FocusAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(adapter.context, "关注");
        } else {
            // The request is chosen from the state at tap time; the flag flips only after the
            // request succeeds.
            if (user.is_current_user_following()) {
                Api.createRX(MineService.class)
                        .unfocusUser(user.user_guid)
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new UnfollowSubscriber(this));
            } else {
                Api.createRX(MineService.class)
                        .focusUser(user.user_guid)
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new FollowSubscriber(this));
            }
            // Tracking runs as soon as the request is sent, not after it succeeds. It runs for
            // follow and unfollow alike, and only for these three source pages.
            if ("感兴趣列表页".equals(adapter.sourcePage) || ("作者个人页关注列表".equals(adapter.sourcePage)) || ("作者个人页粉丝列表".equals(adapter.sourcePage))) {
                UserAnalyticsKt.trackFollowAuthor(user.username, adapter.sourcePage);
            }
        }
    }
}
