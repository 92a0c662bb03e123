// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces;

import android.content.Context;
import android.view.View;

import com.syvonix.lib.applet.model.LivePusherParams;
import com.syvonix.lib.applet.model.ShowNativeViewParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The live-pusher component, which the host app registers by class name (none here: there is no live
 * streaming). Keeps the pusher's params, its state code and the flags the page containers set on it.
 */
public abstract class ILivePusher {
    private final Map<String, Boolean> values = new HashMap<>();
    private LivePusherParams livePusherParams;
    private int state;

    public abstract View onCreateLivePusher(Context context, LivePusherParams livePusherParams, ShowNativeViewParams params,
                                            Callback callback);

    public abstract EventHandler onCreateEventHandler(Context context, String nativeViewId, View view);

    public abstract void onUpdateLivePusher(Context context, LivePusherParams livePusherParams, ShowNativeViewParams params,
                                            View view);

    public abstract void onDestroyLivePusher(Context context, String nativeViewId, View view);

    public void onPageResume(boolean openNative) {
    }

    public void onPagePause(boolean openNative) {
    }

    public LivePusherParams getLivePusherParams() {
        return livePusherParams;
    }

    public void setLivePusherParams(LivePusherParams livePusherParams) {
        this.livePusherParams = livePusherParams;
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

    /** What the pusher tells the page. */
    public interface Callback {
        void onStateChange(Map<String, Object> params);

        void onAudioVolumeNotify(Map<String, Object> params);

        void onBgmComplete();

        void onBgmProgress(Map<String, Object> params);

        void onBgmStart();

        void onError(Map<String, Object> params);

        void onNetStatus(Map<String, Object> params);
    }

    /** The tasks the page asks of the pusher. */
    public interface EventHandler {
        void livePusherStartPreview(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherStopPreview(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherStart(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherStop(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherPause(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherResume(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherSwitchCamera(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherSnapshot(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherPlayBGM(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherStopBGM(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherPauseBGM(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherResumeBGM(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherSetBGMVolume(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherSetMICVolume(Map<String, ?> data, INativeView.ICallback callback);

        void livePusherToggleTorch(Map<String, ?> data, INativeView.ICallback callback);
    }
}
