// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.player;

import android.graphics.Rect;

import androidx.lifecycle.LiveData;

import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO;
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayInfoVO;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayerState;

import java.util.List;

/** The video area of the live room. */
public interface IPLVECVideoLayout {
    void init(IPLVLiveRoomDataManager liveRoomDataManager);

    void startPlay();

    void pause();

    void resume();

    boolean isPlaying();

    void destroy();

    void setPlayerVolume(int volume);

    void setSpeed(float speed);

    float getSpeed();

    void seekTo(int progress, int max);

    int getDuration();

    int getBitratePos();

    List<PolyvDefinitionVO> getBitrateVO();

    void changeBitRate(int bitrate);

    int getLinesCount();

    int getLinesPos();

    void changeLines(int linesPos);

    int getMediaPlayMode();

    void changeMediaPlayMode(int mediaPlayMode);

    void setVideoViewRect(Rect videoViewRect);

    boolean isSubVideoViewShow();

    String getSubVideoViewHerf();

    LiveData<PLVPlayerState> getPlayerState();

    LiveData<PLVPlayInfoVO> getPlaybackPlayInfoVO();

    void setOnViewActionListener(OnViewActionListener listener);

    interface OnViewActionListener {
        /** The floating window is closed from the video area. */
        void onCloseFloatingAction();
    }
}
