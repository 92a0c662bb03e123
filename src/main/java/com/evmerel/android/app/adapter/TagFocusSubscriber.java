/*
 * Applies a successful tag follow response. It swaps in the followed icon, marks the tag as
 * followed and adds one to the stored feed count, so a stored 2 becomes 3. Unlike the album case,
 * it also posts "refresh_interested" after "update_num_feeds".
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

class TagFocusSubscriber extends BaseSubscriber<TResult<Object>> {
    final TagFocusClickListener clickListener;

    TagFocusSubscriber(TagFocusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);
        clickListener.holder.focus.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_focused));
        clickListener.tag.setIs_current_user_following(true);
        int numberOfFeeds = UserSettings.getInstance().getFeedsCount();
        UserSettings.getInstance().setNumberOfFeeds(numberOfFeeds + 1);
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
        // The second event is posted after the count is saved, so its handlers read the updated
        // count.
        EventBus.getDefault().post(new ActionEvent("refresh_interested"));
    }
}
