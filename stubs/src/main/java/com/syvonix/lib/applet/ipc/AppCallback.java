// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** What the runtime's server asks of an applet screen (the runtime's AIDL interface). */
public interface AppCallback extends IInterface {
    String getAppId();

    void setUserId(String userId);

    void reportEvent(AppProcess process, String eventId, String data);

    void tracePerformance(String event, String params);

    void showGlobalTip(String title, String icon);

    void getPerformance(ApiCallbackStub callback);

    String getFinAppInfoJson();

    int getPid();

    void closeApplet(AppProcess process);

    void invokeWebViewMethod(AppProcess process, String name, String param, ApiCallbackStub callback);

    void getCurrentWebViewURL(AppProcess process, ApiCallbackStub callback);

    void navigateBackApp(AppProcess process, String appId, String result);

    boolean hasWebViewCookie(String domain);

    void serviceSubscribeCallbackHandler(AppProcess process, String appId, String subscribeName, int webviewIds,
                                         ApiCallbackStub callback);

    void serviceEvaluateJavascript(AppProcess process, String js, ApiCallbackStub callback);

    void webSubscribeCallbackHandler(AppProcess process, String appId, String subscribeName, int webviewIds,
                                     ApiCallbackStub callback);

    void killDuplicateApplet(AppProcess process);

    void moveTaskToFront();

    boolean ifLoadingStatusMoveTaskToFront(String appId);

    void syncApp();

    void capturePicture(AppProcess process, boolean scale, PictureCallback callback);

    abstract class Stub extends Binder implements AppCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
