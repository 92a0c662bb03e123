/*
 * On an unfollow response, restores the add icon and clears the category's following flag. It then
 * lowers the stored feed count and posts the same two events as the follow path.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class UnfocusSubscriber extends BaseSubscriber<TResult<Object>> {

    final FocusClickListener listener;

    UnfocusSubscriber(FocusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);

        listener.viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.ic_add_black));
        // Clearing the flag makes the next tap on the same listener send a follow request again.
        listener.category.setIs_current_user_following(false);
        int numberOfFeeds = AppPreferences.getInstance().getNumberOfFeeds();
        // Keeps the count from going below zero: a stored 2 becomes 1, while 0 or any negative
        // value is written back as 0.
        if (numberOfFeeds > 0) {
            AppPreferences.getInstance().setNumberOfFeeds(numberOfFeeds - 1);
        } else {
            AppPreferences.getInstance().setNumberOfFeeds(0);
        }
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
