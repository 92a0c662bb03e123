/*
 * Runs on a successful follow. It switches the header icon to subscribed, sets the column's
 * following flag, adds one to the follower count and writes it into the header, reloads the
 * follower avatars, raises the stored feed count by one, and posts an update_num_feeds event.
 * onError is empty, so a failed request leaves the icon, flag and counts unchanged.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SpecialFollowSubscriber extends BaseSubscriber<TResult<Object>> {
    final SpecialFollowClickListener clickListener;

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(TResult<Object> objectTResult) {
        super.onNext(objectTResult);
        ((SpecialAdapter.TopViewHolder) clickListener.holder).follow.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_subscribed));
        clickListener.adapter.column.setIs_current_user_following(true);
        clickListener.adapter.column.setNumber_of_followers(clickListener.adapter.column.getNumber_of_followers() + 1);
        ((SpecialAdapter.TopViewHolder) clickListener.holder).numberOfFollow.setText(clickListener.adapter.column.getNumber_of_followers() + clickListener.adapter.context.getResources().getString(R.string.people_has_follow));
        clickListener.adapter.loadFollowers();
        // Keeps the stored feed count in step with the new follow. The event posted next lets
        // listeners on the default EventBus refresh it.
        AppPreferences.getInstance().setNumberOfFeeds(AppPreferences.getInstance().getFeedsCount() + 1);
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
    }

    SpecialFollowSubscriber(SpecialFollowClickListener followClickListener) {
        clickListener = followClickListener;
    }
}
