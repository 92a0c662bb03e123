/*
 * Handles taps on a user row's follow button. Without a stored unique key it opens login
 * verification with a label argument. Otherwise it sends an unfollow or follow request for the
 * user's guid, chosen by the user's current following flag. UnfocusUserSubscriber or
 * FocusUserSubscriber then applies the result to the bound holder.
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

class FocusUserClickListener implements View.OnClickListener {
    final User user;
    final SearchAllGridAdapter.ViewHolder holder;
   final SearchAllGridAdapter adapter;

    FocusUserClickListener(SearchAllGridAdapter adapter, User user, SearchAllGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.instance.startVerifyLogin(adapter.context, "关注");
        } else {
            if (user.is_current_user_following()) {
                Api.createRX(MineService.class)
                        .unfocusUser(user.getUser_guid())
                        .subscribe(new UnfocusUserSubscriber(this));
            } else {
                Api.createRX(MineService.class)
                        .focusUser(user.getUser_guid())
                        .subscribe(new FocusUserSubscriber(this));
            }
            // The follow report is sent right after the request is subscribed, not after it
            // succeeds, and in either direction; it fires only when the adapter's source equals
            // one of the three listed labels.
            if (!TextUtils.isEmpty(adapter.source) && ("感兴趣列表页".equals(adapter.source) || "作者个人页关注列表".equals(adapter.source) || "作者个人页粉丝列表".equals(adapter.source))) {
                StatisticsReporter.getInstance().reportFollowAuthor(user.getUsername(), adapter.source);
            }
        }
    }
}
