/*
 * Shows short toasts for errors and failures, and opens live-room screens in landscape or portrait
 * for official or personal channels. Each start method reads the current user's guid, name and
 * avatar from the SharedPMananger singleton at call time. It then passes them, with the channel id
 * and the extra string s, to a static launch method of LiveRoomHorizontalActivity or
 * LiveRoomVerticalActivity. Only the landscape launches also pass PLVLiveChannelType.ALONE. Every
 * toast is built on the application context from Utils.getApp(), not on the activity passed in.
 */
package com.evmerel.android.app.live.polyv;

import android.app.Activity;

import com.evmerel.android.app.live.polyv.watch.LiveRoomHorizontalActivity;
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity;
import com.evmerel.android.app.util.SharedPMananger;
import com.easefun.polyv.livecommon.module.utils.PLVToast;
import com.pelrinex.foundationsdk.log.PLVCommonLog;
import com.pelrinex.livescenes.config.PLVLiveChannelType;
import com.pelrinex.livescenes.playback.video.PLVPlaybackListType;
import com.pelrinex.thirdpart.blankj.utilcode.util.Utils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.adapter.rxjava2.HttpException;

public class PLVStartUtil{

    private Disposable firstDisposable, secondDisposable, thirdDisposable;

    private void openPlayback(final Activity activity, final String channelId, final String vodId, final boolean isLandscape, final String liveFrom) {
    }

    /**
     * Returns the ordinal of PLAYBACK in PLVPlaybackListType, which checkPlaybackListAllowed
     * compares against 1001.
     */
    private int getPlaybackTypeOrdinal() {
        return PLVPlaybackListType.PLAYBACK.ordinal();
    }

    private void checkPlaybackListAllowed(final Activity activity, final String channelId,
                                          final String vodId, final String liveFrom, final boolean isLandscape) {
        // The toast and early return happen only when the screen is not landscape and that ordinal
        // equals 1001; in every other case control falls through to the user reads below.
        if (!isLandscape && getPlaybackTypeOrdinal() == 1001) {
            PLVToast.Builder.context(Utils.getApp())
                    .setText("三分屏场景暂不支持使用点播列表播放")
                    .duration(1)
                    .build()
                    .show();
            return;
        }
        SharedPMananger.getInstance().getUserGuid();
        SharedPMananger.getInstance().getUserName();
        SharedPMananger.getInstance().getMy_avatar();
    }

    /**
     * Always logs the throwable first. A Retrofit HttpException toasts the text of its HTTP error
     * body; anything else toasts getMessage(). If reading the error body throws IOException, that
     * exception is only printed and no toast is shown.
     */
    public void errorStatus(Throwable throwable) {
        PLVCommonLog.exception(throwable);
        if (throwable instanceof HttpException) {
            try {
                PLVToast.Builder.context(Utils.getApp())
                        .setText(((HttpException) throwable).response().errorBody().string())
                        .duration(1)
                        .build()
                        .show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else
            PLVToast.Builder.context(Utils.getApp())
                    .setText(throwable.getMessage())
                    .duration(1)
                    .build()
                    .show();
    }

    //失败提示
    public void failedStatus(String toast) {
        PLVToast.Builder.context(Utils.getApp())
                .setText(toast)
                .duration(1)
                .build()
                .show();
    }

    //打开官方直播
    public void startOfficialLiveHorizontal(Activity mContext, String channelId, String s) {

        // The user's identity is read fresh on each call, so a login change is picked up by the
        // next launch without restarting this object.
        String userGuid=SharedPMananger.getInstance().getUserGuid();
        String userName=SharedPMananger.getInstance().getUserName();
        String userPic=SharedPMananger.getInstance().getMy_avatar();
        // The landscape launch passes PLVLiveChannelType.ALONE as the channel type and forwards s
        // unchanged as the second argument.
        LiveRoomHorizontalActivity.launchOfficialLive(mContext, s, PLVLiveChannelType.ALONE, channelId,userGuid,userName,userPic);

    }
    //打开官方直播（竖屏）
    public void startOfficialLiveVertical(Activity mContext, String channelId, String s){

        String userGuid=SharedPMananger.getInstance().getUserGuid();
        String userName=SharedPMananger.getInstance().getUserName();
        String userPic=SharedPMananger.getInstance().getMy_avatar();
        // The portrait launch takes no channel type, so the argument order differs from the
        // landscape call.
        LiveRoomVerticalActivity.launchOfficialLive(mContext, s,channelId,userGuid,userName,userPic);
    }

    //打开个人直播
    public void startPersonalLiveHorizontal(Activity mContext, String channelId, String s) {

        String userGuid=SharedPMananger.getInstance().getUserGuid();
        String userName=SharedPMananger.getInstance().getUserName();
        String userPic=SharedPMananger.getInstance().getMy_avatar();
        // This matches the official landscape launch except that it goes through
        // launchPersonalLive.
        LiveRoomHorizontalActivity.launchPersonalLive(mContext, s, PLVLiveChannelType.ALONE, channelId,userGuid,userName,userPic);

    }
    //打开个人直播（竖屏）
    public void startPersonalLiveVertical(Activity mContext, String channelId, String s){

        String userGuid=SharedPMananger.getInstance().getUserGuid();
        String userName=SharedPMananger.getInstance().getUserName();
        String userPic=SharedPMananger.getInstance().getMy_avatar();
        LiveRoomVerticalActivity.launchPersonalLive(mContext, s,channelId,userGuid,userName,userPic);

    }

}
