/*
 * Success handler for a delete-bookmark request: it restores the row's uncollected icon, clears
 * the Video's bookmarked flag and shows a toast; the statistics event for the removal is sent by
 * the click handler, not here.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.R;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.widget.ToastUtils;

class RemoveBookmarkSubscriber extends BaseSubscriber<Result<Object>> {

    final VideoClickListener clickListener;

    RemoveBookmarkSubscriber(VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result<Object> o) {
        super.onNext(o);
        ((VideoListAdapter.ViewHolder) clickListener.recyclerHolder).collect.setImageResource(R.drawable.ic_uncollect);
        clickListener.video.setIf_current_user_bookmarked(false);
        ToastUtils.showShortToast("取消收藏");
    }
}
