/*
 * After a successful unfollow reply, restores the unfollowed icon, clears the item's following
 * flag, lowers the stored feeds count without going below zero, and posts the same two
 * ActionEvents as a follow.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

class TagUnfollowSubscriber extends BaseSubscriber<TResult<Object>> {
    final TagFollowClickListener listener;

    @Override
    public void onNext(TResult<Object> t) {
        super.onNext(t);
        listener.holder.focus.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.ic_focus));
        listener.categories.setIs_current_user_following(false);
        // The count is clamped at zero. A stored 3 becomes 2, while 0 or any negative stored value
        // is saved as 0.
        int numFeed = UserSettings.getInstance().getFeedsCount();
        if (numFeed > 0) {
            UserSettings.getInstance().setNumberOfFeeds(--numFeed);
        } else {
            UserSettings.getInstance().setNumberOfFeeds(0);
        }
        // Posted after the count is saved, so the stored value is already updated.
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
        EventBus.getDefault().post(new ActionEvent("refresh_interested"));

    }

    TagUnfollowSubscriber(TagFollowClickListener listener) {
        this.listener = listener;
    }

}
