/*
 * Applies a successful album unsubscribe response. It restores the unfollowed icon, clears the
 * album's following flag, lowers the stored feed count by one without going below zero, and posts
 * "update_num_feeds".
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

class AlbumUnfocusSubscriber extends BaseSubscriber<TResult<Object>> {
    final AlbumFocusClickListener clickListener;

    AlbumUnfocusSubscriber(AlbumFocusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);
        clickListener.holder.focus.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_focus));
        clickListener.album.set_current_user_following(false);
        int numberOfFeeds = UserSettings.getInstance().getFeedsCount();
        // Clamps at zero: a count of 3 becomes 2, while a count of 0, or a negative one, is stored
        // as 0 instead of dropping further.
        if (numberOfFeeds > 0) {
            UserSettings.getInstance().setNumberOfFeeds(numberOfFeeds - 1);
        } else {
            UserSettings.getInstance().setNumberOfFeeds(0);
        }
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
    }
}
