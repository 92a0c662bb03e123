// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces;

import android.content.Context;
import android.view.View;

import com.syvonix.lib.applet.model.CameraParams;
import com.syvonix.lib.applet.model.ShowNativeViewParams;

import java.util.Map;

/** The camera component's view, which the host app registers by class name (none here: there is no camera). */
public interface ICamera {
    View onCreateCamera(Context context, CameraParams cameraParams, ShowNativeViewParams params, Callback callback);

    EventHandler onCreateEventHandler(Context context, String nativeViewId, View view);

    void onUpdateCamera(Context context, CameraParams cameraParams, ShowNativeViewParams params, View view);

    void onDestroyCamera(Context context, String nativeViewId, View view);

    /** What the camera tells the page. */
    interface Callback {
        void onError();

        void onInitDone(Map<String, Object> params);

        void onScanCode(Map<String, Object> params);

        void onStop();
    }

    /** The tasks the page asks of the camera. */
    interface EventHandler {
        void setCameraZoom(Map<String, ?> data, INativeView.ICallback callback);

        void cameraFrameListenerStart(Map<String, ?> data, INativeView.ICallback callback);

        void cameraFrameListenerStop(Map<String, ?> data, INativeView.ICallback callback);

        void takeCameraPhoto(Map<String, ?> data, INativeView.ICallback callback);

        void startCameraRecord(Map<String, ?> data, INativeView.ICallback callback);

        void stopCameraRecord(Map<String, ?> data, INativeView.ICallback callback);
    }
}
