/*
 * Handles a successful add-bookmark request started from a video row: it switches the row's
 * collect icon to the bookmarked image, marks the Video as bookmarked, shows a toast and sends a
 * statistics event, and for the first row it also reports a recommendation action when tracking is
 * configured.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.RecommendReporterKt;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONObject;

class AddBookmarkSubscriber extends BaseSubscriber<Result<Object>> {

    final VideoClickListener clickListener;

    AddBookmarkSubscriber(VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result<Object> o) {
        super.onNext(o);
        ((VideoListAdapter.ViewHolder) clickListener.recyclerHolder).collect.setImageResource(R.drawable.ic_collect);
        clickListener.video.setIf_current_user_bookmarked(true);
        ToastUtils.showShortToast("收藏成功");

        StatisticsReporter.getInstance().sendEvent("视频列表-收藏", new JSONObject());

        // The recommendation report needs the first row and both tracking values;
        // clickListener.position is the position captured at bind time, not the holder's current
        // one.
        if (clickListener.position == 0 && !TextUtils.isEmpty(clickListener.videoListAdapter.trackingSource)
                && !TextUtils.isEmpty(clickListener.videoListAdapter.trackingPage)) {
            RecommendReporterKt.reportAction(clickListener.videoListAdapter.trackingPage,
                    String.valueOf(clickListener.video.getGuid()),
                    clickListener.videoListAdapter.trackingSource,
                    "collect");
        }
    }
}
