/*
 * Handles the response to subscribing to an album, using the listener's holder, adapter context
 * and album. Each onNext shows the followed icon, flags the album as followed and raises the
 * stored feed count by one.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SubscribeAlbumSubscriber extends BaseSubscriber<Result<Object>> {
    final AlbumFocusClickListener listener;

    SubscribeAlbumSubscriber(AlbumFocusClickListener albumFocusClickListener) {
        this.listener = albumFocusClickListener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        this.listener.holder.focus.setImageDrawable(ContextCompat.getDrawable(this.listener.adapter.context, R.drawable.focuss));
        this.listener.album.set_current_user_following(true);
        int count = AppPreferences.getInstance().getNumberOfFeeds();
        AppPreferences.getInstance().setNumberOfFeeds(count + 1);
        // Unlike the tag-follow path, only the feed-count message is posted here, with no
        // "refresh_interested" event.
        EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
    }
}
