/*
 * After an unfollow request succeeds, marks the tapped user as not followed, restores the follow
 * icon on the row, lowers the stored following count and posts the same two ActionEvents that a
 * follow posts.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class UnfollowSubscriber extends BaseSubscriber<TResult<Object>> {
    final FollowClickListener clickListener;

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);
        clickListener.holder.focus.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_focus));
        clickListener.user.set_current_user_following(false);
        int followings = AppPreferences.getInstance().getFollowings();
        // The count is lowered only when it is 1 or more, so it never drops below zero here: 1
        // becomes 0, while 0 stays 0.
        if (followings >= 1) {
            AppPreferences.getInstance().setFollowings(followings - 1);
        }
        EventBus.getDefault().post(new ActionEvent("update_focus"));
        EventBus.getDefault().post(new ActionEvent("refresh_interested"));

    }

    UnfollowSubscriber(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
