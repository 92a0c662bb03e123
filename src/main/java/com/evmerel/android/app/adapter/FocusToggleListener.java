/*
 * Handles a tap on one user row's follow button. Without a stored user key it starts the login
 * check. Otherwise it calls the follow or unfollow endpoint, chosen by the user's current
 * following flag, and passes the result to a subscriber built around this listener. For three
 * specific adapter source labels it also reports a follow event.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.VerifyLoginUtil;

class FocusToggleListener implements View.OnClickListener {
    final User user;
    final FocusAdapter.ViewHolder holder;
    final FocusAdapter adapter;

    FocusToggleListener(FocusAdapter adapter, User user, FocusAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats both null and "" as logged out, so no request is sent in either
        // case.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.Companion.startVerifyLogin(adapter.context, "关注");
        } else {
            // The flag is read at click time. Each subscriber receives this listener, so it can
            // reach the user, holder and adapter.
            if (user.is_current_user_following()) {
                Api.createRX(MineService.class)
                        .unfocusUser(user.getUser_guid())
                        .subscribe(new UnfollowSubscriber(this));
            } else {
                Api.createRX(MineService.class)
                        .focusUser(user.getUser_guid())
                        .subscribe(new FollowSubscriber(this));
            }

            // This report fires for both follow and unfollow, before the request's result arrives.
            if ("感兴趣列表页".equals(adapter.source)||"作者个人页关注列表".equals(adapter.source)||"作者个人页粉丝列表".equals(adapter.source)) {
                StatisticsReporter.getInstance().reportFollow(user.getUsername(), adapter.source);
            }
        }

    }
}
