/*
 * Undoes a tag follow when onNext delivers the response. It restores the follow icon, clears the
 * tag's following flag and lowers the stored feed count without letting it drop below zero. It
 * then posts both the feed-count message and the interested-list refresh message.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class UnfollowTagSubscriber extends BaseSubscriber<Result<Object>> {
    final TagFocusClickListener listener;

    UnfollowTagSubscriber(TagFocusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        this.listener.holder.focus.setImageDrawable(ContextCompat.getDrawable(this.listener.adapter.context, R.drawable.home_follow));
        this.listener.tag.setIs_current_user_following(false);
        int count = AppPreferences.getInstance().getNumberOfFeeds();
        // The count is clamped at zero: a stored 2 becomes 1, while a stored 0, or any negative
        // value, is written back as 0.
        if (count > 0) {
            AppPreferences.getInstance().setNumberOfFeeds(count - 1);
        } else {
            AppPreferences.getInstance().setNumberOfFeeds(0);
        }
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
