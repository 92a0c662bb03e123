/*
 * Runs on a successful unfollow. It switches the header icon back to subscribe, clears the
 * column's following flag, subtracts one from the follower count and writes it into the header,
 * reloads the follower avatars, lowers the stored feed count, and posts an update_num_feeds event.
 * onError is empty, so a failed request changes nothing.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SpecialUnfollowSubscriber extends BaseSubscriber<TResult<Object>> {
    final SpecialFollowClickListener clickListener;

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(TResult<Object> objectTResult) {
        super.onNext(objectTResult);
        ((SpecialAdapter.TopViewHolder) clickListener.holder).follow.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_subscribe));
        clickListener.adapter.column.setIs_current_user_following(false);
        // The follower count is lowered by one with no floor, so it follows whatever value the
        // column held.
        clickListener.adapter.column.setNumber_of_followers(clickListener.adapter.column.getNumber_of_followers() - 1);
        ((SpecialAdapter.TopViewHolder) clickListener.holder).numberOfFollow.setText(clickListener.adapter.column.getNumber_of_followers() + clickListener.adapter.context.getResources().getString(R.string.people_has_follow));
        clickListener.adapter.loadFollowers();
        // The feed count is floored at zero: a stored 1 becomes 0, and a stored 0 stays 0.
        if (AppPreferences.getInstance().getFeedsCount() > 0) {
            AppPreferences.getInstance().setNumberOfFeeds(AppPreferences.getInstance().getFeedsCount() - 1);
        } else {
            AppPreferences.getInstance().setNumberOfFeeds(0);
        }
        // Posted after the stored count changes, so listeners that read AppPreferences see the new
        // value.
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
    }

    SpecialUnfollowSubscriber(SpecialFollowClickListener followClickListener) {
        clickListener = followClickListener;
    }
}
