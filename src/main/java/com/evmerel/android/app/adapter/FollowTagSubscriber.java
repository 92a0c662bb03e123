/*
 * Handles the response to following a tag. Once the base handling has run, it switches the icon on
 * the listener's holder to the followed drawable and marks the listener's tag as followed. It then
 * adds one to the feed count stored in preferences and posts two EventBus messages so that other
 * screens can refresh.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class FollowTagSubscriber extends BaseSubscriber<Result<Object>> {
    final TagFocusClickListener listener;

    FollowTagSubscriber(TagFocusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        this.listener.holder.focus.setImageDrawable(ContextCompat.getDrawable(this.listener.adapter.context, R.drawable.focuss));
        this.listener.tag.setIs_current_user_following(true);
        // This reads and then writes the count in the shared preference with no upper bound, so a
        // stored 3 becomes 4.
        int count = AppPreferences.getInstance().getNumberOfFeeds();
        AppPreferences.getInstance().setNumberOfFeeds(count + 1);
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
