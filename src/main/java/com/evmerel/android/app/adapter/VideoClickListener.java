/*
 * Dispatches each click it receives inside one video row by view id, using the row's Video, its
 * bound position and the shared VideoListAdapter, whose fields (context, player, playingPosition,
 * tracking values, parentView) it reads and writes directly. Comment, author and detail clicks
 * open fragments through the hosting BaseActivity; like and bookmark clicks call the adapter or
 * the bookmark service, whose subscribers update the row on success; play moves the adapter's
 * single playing position to this row and asks it to play. One instance is created per bind, so
 * the captured position is the row's position at bind time.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.fragment.CommentListFragment;
import com.evmerel.android.app.fragment.VideoDetailFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.RecommendReporterKt;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.video.util.LinkNavigator;
import com.evmerel.android.app.widget.popwindow.share.BtShareVideoPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

class VideoClickListener implements View.OnClickListener {

    final Video video;
    /**
     * Position at bind time, used for the playing slot and the first-row tracking check; like and
     * unlike instead pass recyclerHolder's current adapter position.
     */
    final int position;
    final VideoListAdapter videoListAdapter;
    final VideoListAdapter.ViewHolder viewHolder;
    final RecyclerView.ViewHolder recyclerHolder;

    VideoClickListener(VideoListAdapter videoListAdapter, Video video, int position,
                       VideoListAdapter.ViewHolder viewHolder, RecyclerView.ViewHolder recyclerHolder) {
        this.videoListAdapter = videoListAdapter;
        this.video = video;
        this.position = position;
        this.viewHolder = viewHolder;
        this.recyclerHolder = recyclerHolder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment:
            case R.id.video_comment:
                // The guid is a string parsed as an int here, so a non-numeric guid throws
                // NumberFormatException.
                CommentListFragment commentListFragment = CommentListFragment.newInstance(Integer.parseInt(video.getGuid()));
                ((BaseActivity) videoListAdapter.context).startFragment(commentListFragment, CommentListFragment.class.getName());
                StatisticsReporter.getInstance().sendEvent("视频列表-点击查看评论", new JSONObject());
                break;

            case R.id.avatar:
            case R.id.name:
                String user = video.getAuthor().getUser_guid();
                AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(user);
                ((BaseActivity) videoListAdapter.context).startFragment(authorFragment, AuthorFragment.class.getName());

                break;

            case R.id.upvoted:
            case R.id.video_upvote:
                // With an access token the server's voted flag decides like versus unlike; without
                // one the VoteStore record kept on this device decides, so logged-out taps toggle
                // against what was stored locally.
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
                    if (video.getIf_current_user_voted()) {
                        videoListAdapter.unlikeVideo(viewHolder, video, recyclerHolder.getAdapterPosition());
                        StatisticsReporter.getInstance().sendEvent("视频列表—取消点赞", new JSONObject());
                    } else {
                        videoListAdapter.likeVideo(viewHolder, video, recyclerHolder.getAdapterPosition());
                        StatisticsReporter.getInstance().sendEvent("视频列表—点赞", new JSONObject());
                    }
                } else {
                    // 未登录
                    // 判断是否曾经点过赞
                    if (!VoteStore.getInstance(videoListAdapter.context).hasRecord("upvote", "" + video.getGuid())) {
                        videoListAdapter.likeVideo(viewHolder, video, recyclerHolder.getAdapterPosition());
                        StatisticsReporter.getInstance().sendEvent("视频列表—点赞", new JSONObject());
                    } else {
                        videoListAdapter.unlikeVideo(viewHolder, video, recyclerHolder.getAdapterPosition());
                        StatisticsReporter.getInstance().sendEvent("视频列表—取消点赞", new JSONObject());
                    }
                }
                break;

            case R.id.play:
                // Background audio is only touched when it reports playing.
                if (BackgroundAudioManager.getInstance(videoListAdapter.context).isPlaying()) {
                    BackgroundAudioManager.getInstance(videoListAdapter.context).play();
                }
                // Moving the playing slot: e.g. with row 2 playing, a tap on row 5's play sets
                // playingPosition to 5, tells the listener, and rebinds row 2, whose bind sees the
                // mismatch and detaches the shared player view and restores its cover and play
                // button.
                if (position != videoListAdapter.playingPosition) {
                    int lastPlayingPosition = videoListAdapter.playingPosition;
                    videoListAdapter.playingPosition = position;
                    if (videoListAdapter.positionPlayListener != null) {
                        videoListAdapter.positionPlayListener.setPlayingPosition(position);
                    }
                    videoListAdapter.notifyItemChanged(lastPlayingPosition);
                }
                // Resets the shared player to the default position of its current window before
                // the new play request.
                videoListAdapter.player.seekToDefaultPosition();
                videoListAdapter.confirmAndPlay(viewHolder, video, position);
                break;

            case R.id.share:
                BtShareVideoPopupWindow mShareWindowWindow =
                        new BtShareVideoPopupWindow(videoListAdapter.context, video, BtShareVideoPopupWindow.KEY_VIDEO_LIST);
                mShareWindowWindow.showAtLocation(videoListAdapter.parentView, Gravity.NO_GRAVITY, 0, 0);
                JSONObject params = new JSONObject();
                try {
                    params.put("视频标题",video.getTitle());
                    params.put("GUId",String.valueOf(video.getGuid()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsReporter.getInstance().sendEvent("视频列表-点击分享", params);
                // Recommendation actions are reported only for the first row, and only when both
                // tracking page and source were set through setTrackingInfo.
                if (position == 0 && !TextUtils.isEmpty(videoListAdapter.trackingSource) && !TextUtils.isEmpty(videoListAdapter.trackingPage)) {
                    RecommendReporterKt.reportAction(
                            videoListAdapter.trackingPage, String.valueOf(video.getGuid()),
                            videoListAdapter.trackingSource, "share");
                }
                break;

            case R.id.link:
                videoListAdapter.pausePlayback();
                LinkNavigator.INSTANCE.navigate(videoListAdapter.context, video.getLink_url(), video.getLink_title());
                break;

            case R.id.collect:
            case R.id.video_collect:
                // Bookmarking needs a user unique key; without one the login flow is started and
                // no request is sent.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.Companion.startVerifyLogin(videoListAdapter.context, "");
                } else {
                    // The removal event is sent right after subscribing, whatever the response;
                    // the add event is sent only by AddBookmarkSubscriber on success.
                    if (video.getIf_current_user_bookmarked()) {
                        // remove bookmark
                        Api.createRX(UsuallyService.class)
                                .deleteBookmark(String.valueOf(video.getGuid()))
                                .subscribe(new RemoveBookmarkSubscriber(this));

                        StatisticsReporter.getInstance().sendEvent("视频列表-取消收藏", new JSONObject());
                    } else {
                        // add bookmark
                        Api.createRX(UsuallyService.class)
                                .postBookmark(String.valueOf(video.getGuid()))
                                .subscribe(new AddBookmarkSubscriber(this));
                    }
                }
                break;

            default:
                // Row body clicks open the detail page only when content masking is off; inside
                // this branch contentMaskEnabled is false, so the ternary always takes the
                // single-argument newInstance.
                if (!videoListAdapter.contentMaskEnabled) {
                    // The list's shared player is paused before the detail fragment is started.
                    videoListAdapter.player.setPlayWhenReady(false);
                    VideoDetailFragment videoDetailFragment = videoListAdapter.contentMaskEnabled ?
                            (position == 0 ? VideoDetailFragment.newInstance(String.valueOf(video.getGuid()), ""):
                            VideoDetailFragment.newInstance(String.valueOf(video.getGuid()), "更多视频")) :
                            VideoDetailFragment.newInstance(video.getGuid() + "");

                    ((BaseActivity) videoListAdapter.context)
                            .startFragment(videoDetailFragment, VideoDetailFragment.class.getName());
                }
                break;
        }

    }
}
