/*
 * Applies a successful album subscribe response. It swaps the icon to the followed drawable, marks
 * the album as followed and adds one to the stored feed count. It then posts an "update_num_feeds"
 * event so listeners can show the new count.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

class AlbumFocusSubscriber extends BaseSubscriber<TResult<Object>> {
    final AlbumFocusClickListener clickListener;

    AlbumFocusSubscriber(AlbumFocusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(TResult<Object> result) {
        super.onNext(result);
        clickListener.holder.focus.setImageDrawable(ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.ic_focused));
        clickListener.album.set_current_user_following(true);
        // The count is read and then written back on the shared settings; for example, a stored 4
        // becomes 5.
        int numberOfFeeds = UserSettings.getInstance().getFeedsCount();
        UserSettings.getInstance().setNumberOfFeeds(numberOfFeeds + 1);
        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
    }
}
