/*
 * Applies a successful tag unfollow response. It restores the unfollowed icon, clears the
 * following flag, lowers the stored feed count without going below zero, and posts
 * "update_num_feeds" and then "refresh_interested".
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

class TagUnfocusSubscriber extends BaseSubscriber<TResult<Object>> {
    final TagFocusClickListener clickListener;

    TagUnfocusSubscriber(TagFocusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);
        clickListener.holder.focus.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_focus));
        clickListener.tag.setIs_current_user_following(false);
        int numberOfFeeds = UserSettings.getInstance().getFeedsCount();
        // A count of 1 becomes 0, and a count already at 0 or below is stored as 0, so the count
        // never goes negative.
        if (numberOfFeeds > 0) {
            UserSettings.getInstance().setNumberOfFeeds(numberOfFeeds - 1);
        } else {
            UserSettings.getInstance().setNumberOfFeeds(0);
        }
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
        EventBus.getDefault().post(new ActionEvent("refresh_interested"));
    }
}
