/*
 * After a successful follow reply, shows the followed icon, marks the item as followed, raises the
 * stored feeds count by one and posts two ActionEvents so other screens can refresh.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

class TagFollowSubscriber extends BaseSubscriber<TResult<Object>> {
    final TagFollowClickListener listener;

    @Override
    public void onNext(TResult<Object> t) {
        // The base handling runs first, then the row and counter updates.
        super.onNext(t);
        listener.holder.focus.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.ic_focused));
        listener.categories.setIs_current_user_following(true);

        // The pre-increment stores the new value: a count of 4 is saved as 5.
        int numFeed = UserSettings.getInstance().getFeedsCount();
        UserSettings.getInstance().setNumberOfFeeds(++numFeed);
        // Both events are posted after the count is saved, so the new value is already stored when
        // they go out.
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
        EventBus.getDefault().post(new ActionEvent("refresh_interested"));
    }

    TagFollowSubscriber(TagFollowClickListener listener) {
        this.listener = listener;
    }

}
