// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO;
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayInfoVO;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayerState;

import java.util.ArrayList;
import java.util.List;

/**
 * The live video area: a dark 16:9 box in place of the SDK's player. It keeps the play state the
 * room sets (prepared once started, playing or paused, volume, speed, line and quality) and reports
 * its size once laid out.
 */
public class PLVECLiveVideoLayout extends FrameLayout implements IPLVECVideoLayout {
    private final MutableLiveData<PLVPlayerState> playerState = new MutableLiveData<>(PLVPlayerState.IDLE);
    private IPLVLiveRoomDataManager liveRoomDataManager;
    private OnViewActionListener onViewActionListener;
    private OnGetRectListener onGetRectListener;
    private boolean playing;
    private int volume = 100;
    private float speed = 1f;
    private int bitratePos;
    private int linesPos;
    private int mediaPlayMode;
    private Rect videoViewRect;

    public interface OnGetRectListener {
        /** The video's width and height. */
        void onGetRect(int[] rect);
    }

    public PLVECLiveVideoLayout(Context context) {
        this(context, null);
    }

    public PLVECLiveVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onGetRectListener != null && w > 0) {
            onGetRectListener.onGetRect(new int[]{w, h});
        }
    }

    public void setOnGetRectListener(OnGetRectListener listener) {
        onGetRectListener = listener;
    }

    @Override
    public void init(IPLVLiveRoomDataManager liveRoomDataManager) {
        this.liveRoomDataManager = liveRoomDataManager;
    }

    @Override
    public void startPlay() {
        playing = true;
        playerState.setValue(PLVPlayerState.PREPARED);
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void resume() {
        playing = true;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void destroy() {
        playing = false;
        playerState.setValue(PLVPlayerState.IDLE);
    }

    @Override
    public void setPlayerVolume(int volume) {
        this.volume = volume;
    }

    public int getPlayerVolume() {
        return volume;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    /**
     * The body is empty in this stub, so the progress and max values are ignored and nothing
     * moves, whereas the SDK layout passes the seek on to its video player.
     */
    @Override
    public void seekTo(int progress, int max) {
    }

    @Override
    public int getDuration() {
        // This stub always returns 0, whereas the SDK layout reports the duration of the media its
        // player has loaded.
        return 0;
    }

    @Override
    public int getBitratePos() {
        return bitratePos;
    }

    @Override
    public List<PolyvDefinitionVO> getBitrateVO() {
        // A new empty list comes back on each call in this stub, so no quality choices exist,
        // whereas the SDK layout returns the qualities of the stream being played.
        return new ArrayList<>();
    }

    @Override
    public void changeBitRate(int bitrate) {
        bitratePos = bitrate;
    }

    @Override
    public int getLinesCount() {
        // This stub always reports one line, whereas the SDK layout returns the number of lines
        // the channel offers.
        return 1;
    }

    @Override
    public int getLinesPos() {
        return linesPos;
    }

    @Override
    public void changeLines(int linesPos) {
        this.linesPos = linesPos;
    }

    @Override
    public int getMediaPlayMode() {
        return mediaPlayMode;
    }

    @Override
    public void changeMediaPlayMode(int mediaPlayMode) {
        this.mediaPlayMode = mediaPlayMode;
    }

    @Override
    public void setVideoViewRect(Rect videoViewRect) {
        this.videoViewRect = videoViewRect;
    }

    @Override
    public boolean isSubVideoViewShow() {
        return false;
    }

    @Override
    public String getSubVideoViewHerf() {
        return "";
    }

    @Override
    public LiveData<PLVPlayerState> getPlayerState() {
        return playerState;
    }

    @Override
    public LiveData<PLVPlayInfoVO> getPlaybackPlayInfoVO() {
        return null;
    }

    @Override
    public void setOnViewActionListener(OnViewActionListener listener) {
        onViewActionListener = listener;
    }
}
