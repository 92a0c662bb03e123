/*
 * Undoes an album subscription when onNext delivers the response. It puts the follow icon back on
 * the listener's holder, clears the album's following flag and lowers the stored feed count,
 * floored at zero, before announcing the change.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class UnsubscribeAlbumSubscriber extends BaseSubscriber<Result<Object>> {
    final AlbumFocusClickListener listener;

    UnsubscribeAlbumSubscriber(AlbumFocusClickListener albumFocusClickListener) {
        this.listener = albumFocusClickListener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        this.listener.holder.focus.setImageDrawable(ContextCompat.getDrawable(this.listener.adapter.context, R.drawable.home_follow));
        this.listener.album.set_current_user_following(false);
        int count = AppPreferences.getInstance().getNumberOfFeeds();
        // A stored 1 becomes 0, and a stored 0 or negative value is reset to 0 rather than falling
        // to -1.
        if (count > 0) {
            AppPreferences.getInstance().setNumberOfFeeds(count - 1);
        } else {
            AppPreferences.getInstance().setNumberOfFeeds(0);
        }
        // Only the feed-count message is posted, which matches the album subscribe path.
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
    }
}
