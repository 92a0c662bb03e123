/*
 * Applies a successful follow-tag response to the tapped row. The button switches to the selected
 * drawable and the tag's flag becomes true, so the next tap unfollows. The stored feed count rises
 * by one, and update_num_feeds and refresh_interested are posted on the default EventBus.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class FocusTagSubscriber extends BaseSubscriber<TResult<Object>> {
    final FocusTagClickListener listener;

    FocusTagSubscriber(FocusTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> objectResult) {
        super.onNext(objectResult);
        listener.holder.focusView.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.focus_bg_selected));
        listener.tag.setIs_current_user_following(true);
        int numberOfFeeds = AppPreferences.getInstance().getNumberOfFeeds();
        // Example: a stored count of 4 becomes 5, with no bound checked, unlike the unfollow path.
        AppPreferences.getInstance().setNumberOfFeeds(numberOfFeeds + 1);
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
