/*
 * After a follow request succeeds, marks the tapped user as followed, swaps the row icon to the
 * followed image, raises the stored following count and posts two ActionEvents so that listeners
 * can refresh.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class FollowSubscriber extends BaseSubscriber<TResult<Object>> {
    final FollowClickListener clickListener;

    @Override
    public void onNext(TResult<Object> result) {
        // super.onNext runs before any local state changes.
        super.onNext(result);
        clickListener.holder.focus.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_focused));
        clickListener.user.set_current_user_following(true);
        // Read, add one, write back: a stored count of 5 becomes 6.
        int followings = AppPreferences.getInstance().getFollowings();
        AppPreferences.getInstance().setFollowings(followings + 1);
        EventBus.getDefault().post(new ActionEvent("update_focus"));
        EventBus.getDefault().post(new ActionEvent("refresh_interested"));

    }

    FollowSubscriber(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
