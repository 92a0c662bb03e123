/*
 * Handles a tap on the column header's follow button. Without a stored user key it starts login
 * and stops. Otherwise it sends either a follow or an unfollow request for the column's tag,
 * chosen by the column's current following flag. SpecialFollowSubscriber and
 * SpecialUnfollowSubscriber handle the results, reading this listener's adapter and holder to
 * update the row.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;

class SpecialFollowClickListener implements View.OnClickListener {
    final SpecialAdapter adapter;
    /**
     * Must be a SpecialAdapter.TopViewHolder, because both subscribers cast it to reach the follow
     * icon and the count text.
     */
    final RecyclerView.ViewHolder holder;

    @Override
    public void onClick(View v) {
        // An empty or null user key counts as logged out, so login is started with an empty
        // source.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(adapter.context, "");
            return;
        }
        // The flag is read as it stands at tap time and changes only in a subscriber's onNext,
        // after the server replies.
        if (!adapter.column.isIs_current_user_following()) {
            HashMap<String, String> params = new HashMap<>(1);
            // Appending the tag guid to "" turns it into the string path argument. The request is
            // disposed along with the context's lifecycle.
            Api.createRX(TagService.class)
                    .tagGuidFollow(adapter.column.getTag_guid() + "", params)
                    .to(RxLife.to(((LifecycleOwner) adapter.context)))
                    .subscribe(new SpecialFollowSubscriber(this));
            // The analytics event is recorded when the follow request is sent, before its result
            // is known.
            UserAnalyticsKt.trackSubscribeColumn(adapter.column.getTitle(), "特色栏目主页");
        } else {
            HashMap<String, String> params = new HashMap<>(1);
            Api.createRX(TagService.class)
                    .cancelGuidTagFollow(adapter.column.getTag_guid() + "", params)
                    .to(RxLife.to(((LifecycleOwner) adapter.context)))
                    .subscribe(new SpecialUnfollowSubscriber(this));
        }
    }

    SpecialFollowClickListener(SpecialAdapter specialAdapter, RecyclerView.ViewHolder viewHolder) {
        adapter = specialAdapter;
        holder = viewHolder;
    }
}
