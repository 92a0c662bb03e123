// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces;

import android.content.Context;
import android.view.View;

import com.syvonix.lib.applet.model.LivePlayerParams;
import com.syvonix.lib.applet.model.ShowNativeViewParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The live-player component, which the host app registers by class name (none here: there is no live
 * streaming). Keeps the player's params, its state code and the flags the page containers set on it.
 */
public abstract class ILivePlayer {
    private final Map<String, Boolean> values = new HashMap<>();
    private LivePlayerParams livePlayerParams;
    private int state;

    public abstract View onCreateLivePlayer(Context context, LivePlayerParams livePlayerParams, ShowNativeViewParams params,
                                            Callback callback);

    public abstract EventHandler onCreateEventHandler(Context context, String nativeViewId, View view);

    public abstract void onUpdateLivePlayer(Context context, LivePlayerParams livePlayerParams, ShowNativeViewParams params,
                                            View view);

    public abstract void onDestroyLivePlayer(Context context, String nativeViewId, View view);

    public void onPageResume(boolean openNative) {
    }

    public void onPagePause(boolean openNative) {
    }

    public LivePlayerParams getLivePlayerParams() {
        return livePlayerParams;
    }

    public void setLivePlayerParams(LivePlayerParams livePlayerParams) {
        this.livePlayerParams = livePlayerParams;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getBooleanValue(String key) {
        Boolean value = values.get(key);
        return value != null && value;
    }

    public void setBooleanValue(String key, boolean value) {
        values.put(key, value);
    }

    /** What the player tells the page. */
    public interface Callback {
        void onAudioVolumeNotify(Map<String, Object> params);

        void onEnterPictureInPicture();

        void onLeavePictureInPicture();

        void onFullScreenChange(Map<String, Object> params);

        void onNetStatus(Map<String, Object> params);

        void onObjectFit(Map<String, Object> params);

        void onStateChange(Map<String, Object> params);
    }

    /** The tasks the page asks of the player. */
    public interface EventHandler {
        void livePlayerExitPictureInPicture(Map<String, ?> data, INativeView.ICallback callback);

        void liveplayerPause(Map<String, ?> data, INativeView.ICallback callback);

        void liveplayerSnapshot(Map<String, ?> data, INativeView.ICallback callback);

        void liveplayerStop(Map<String, ?> data, INativeView.ICallback callback);

        void livePlayerExitFullScreen(Map<String, ?> data, INativeView.ICallback callback);

        void liveplayerResume(Map<String, ?> data, INativeView.ICallback callback);

        void livePlayerMute(Map<String, ?> data, INativeView.ICallback callback);

        void livePlayerPlay(Map<String, ?> data, INativeView.ICallback callback);

        void liveplayerRequestFullScreen(Map<String, ?> data, INativeView.ICallback callback);
    }
}
