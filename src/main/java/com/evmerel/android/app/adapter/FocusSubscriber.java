/*
 * On a follow response, switches the row's icon to the followed drawable and marks the category as
 * followed. It then raises the stored feed count by one and posts update_num_feeds and
 * refresh_interested events.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class FocusSubscriber extends BaseSubscriber<TResult<Object>> {

    final FocusClickListener listener;

    FocusSubscriber(FocusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);

        listener.viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.guanzhu_bule));
        // Setting the flag makes the next tap on the same listener send an unfollow request.
        listener.category.setIs_current_user_following(true);
        int numberOfFeeds = AppPreferences.getInstance().getNumberOfFeeds();
        // For example, a stored count of 3 becomes 4.
        AppPreferences.getInstance().setNumberOfFeeds(numberOfFeeds + 1);
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
