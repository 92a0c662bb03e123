/*
 * Applies a successful unfollow-tag response to the tapped row. The button returns to the unfocus
 * drawable and the tag's flag becomes false, so the next tap follows again. The stored feed count
 * drops by one but never goes below zero, and two EventBus messages tell other screens to refresh.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class UnfocusTagSubscriber extends BaseSubscriber<TResult<Object>> {
    final FocusTagClickListener listener;

    UnfocusTagSubscriber(FocusTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> objectResult) {
        super.onNext(objectResult);
        listener.holder.focusView.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.unfocus_bg));
        listener.tag.setIs_current_user_following(false);
        int numberOfFeeds = AppPreferences.getInstance().getNumberOfFeeds();
        // Example: 3 becomes 2, while a stored value of 0 or below is written back as 0.
        if (numberOfFeeds > 0) {
            AppPreferences.getInstance().setNumberOfFeeds(numberOfFeeds - 1);
        } else {
            AppPreferences.getInstance().setNumberOfFeeds(0);
        }
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
