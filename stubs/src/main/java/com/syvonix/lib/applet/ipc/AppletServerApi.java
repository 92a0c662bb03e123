// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Collections;
import java.util.Map;

/** The runtime's server in the host process (the runtime's AIDL interface). */
public interface AppletServerApi extends IInterface {
    void registerListener(AppCallback callback);

    void unregisterListener(AppCallback callback);

    Map<String, Object> getActivityTransitionAnim();

    void callApi(String name, String data, ApiCallbackStub callback);

    /** The applet process's session with the host (one process here: its session never changes). */
    /** An applet's performance record for the host's listeners (the app's process keeps none). */
    default void dispatchPerformance(String appId, String performanceJson) throws android.os.RemoteException {
    }

    default String getSessionId() {
        return null;
    }

    default void onSessionChanged(String appId) {
    }

    default void onKillConfirmed(String appId) {
    }

    default void onAppCreate(AppletProcessInfo info) {
    }

    default void updateAppletId(String codeId, String appId) {
    }

    default void reportAppFailure(String appId, int errorCode, String message) {
    }

    default void onActive(String appId) {
    }

    /** The user's profile from the host's profile handler (none runs here: no answer). */
    default void navigateBackApp(String appId, String extraData, String fromAppId) {
    }

    default void navigateToApp(String appId, String info, String callerInfo, String callerState) {
    }

    default void navigateToMiniProgram(String requestType, String appId, String startParams, Map<String, Object> extraData,
                                       String callerInfo, String callerState, ApiCallbackStub callback) {
    }

    default void navigateToMiniProgramWithApiServer(String requestType, String apiServer, String appId, String startParams,
                                                    String fromAppId, Map<String, Object> extraData, String callerInfo,
                                                    String callerState, ApiCallbackStub callback) {
    }

    default void navigateToAppByQrCode(String qrCode, String callerInfo, String callerState) {
    }

    default void finishRunningApplet(String appId) {
    }

    default void getUserProfile(String appId, String appInfo, ApiCallbackStub callback) {
    }

    /** The host's phone number and avatar pickers (none runs here: the call fails). */
    default void getPhoneNumber(ApiCallbackStub callback) {
        if (callback != null) callback.error(-1, "getPhoneNumber:fail not supported");
    }

    default void chooseAvatar(ApiCallbackStub callback) {
        if (callback != null) callback.error(-1, "chooseAvatar:fail not supported");
    }

    /** The host's feedback, contact and app launch (none here: nothing opens). */
    default void feedback(android.os.Bundle bundle) {
    }

    default boolean launchApp(String appParameter) {
        return false;
    }

    default boolean contact(String params) {
        return false;
    }

    /** The user's crypto key from the host's key handler: none is registered here, so the request is refused. */
    default void sendKeyRequest(String appInfo, ApiCallbackStub callback) {
        callback.error(-1, "no key handler");
    }

    abstract class Stub {
        /** The server's binder is the server itself; without a host server (none runs here) calls reach a plain one. */
        public static AppletServerApi asInterface(IBinder binder) {
            // A binder that is not itself an AppletServerApi, null included, gets a new Plain
            // server in this stub; the Stub of an AIDL-generated interface returns null for a null
            // binder and wraps any other remote binder in a proxy that forwards calls to it.
            return binder instanceof AppletServerApi ? (AppletServerApi) binder : new Plain();
        }
    }

    /** The plain server: it keeps no listeners, sets no transition animations and answers no calls. */
    class Plain implements AppletServerApi {
        private final IBinder binder = new Binder();

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public void registerListener(AppCallback callback) {
        }

        @Override
        public void unregisterListener(AppCallback callback) {
        }

        @Override
        public Map<String, Object> getActivityTransitionAnim() {
            return Collections.emptyMap();
        }

        @Override
        public void callApi(String name, String data, ApiCallbackStub callback) {
        }
    }

    /** The applet's report events, recorded by the host's recorder (the host runs in this process). */
    default void recordAppletStart(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long duration, String desc, long timestamp, String startType, String path) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletStart(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, duration, desc, timestamp, startType, path);
    }

    default void recordAppletHide(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletHide(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, timestamp, extData);
    }

    default void recordAppletClose(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, long duration, long visitTime, String path) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletClose(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, timestamp, duration, visitTime, path);
    }

    default void recordElementClick(String appletId, String appletVersion, int appletType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordElementClick(appletId, appletVersion, appletType, debug, frameworkVersion, organId, apiUrl, timestamp, extData);
    }

    default void recordPageShow(String appletId, String appletVersion, int appletType, boolean debug, String frameworkVersion, String organId, String apiUrl, String pageId, String pagePath, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordPageShow(appletId, appletVersion, appletType, debug, frameworkVersion, organId, apiUrl, pageId, pagePath, timestamp, extData);
    }

    default void recordPageHide(String appletId, String appletVersion, int appletType, boolean debug, String frameworkVersion, String organId, String apiUrl, String pageId, String pagePath, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordPageHide(appletId, appletVersion, appletType, debug, frameworkVersion, organId, apiUrl, pageId, pagePath, timestamp, extData);
    }

    /** The applet's start type arrives as the app info holds it (text); a start type that is no number counts as 0. */
    default void recordAppletLaunch(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData, String startType) {
        int type = 0;
        try {
            type = startType == null ? 0 : Integer.parseInt(startType.trim());
        } catch (NumberFormatException ignored) {
        }
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletLaunch(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, timestamp, extData, type);
    }

    default void recordAppletShow(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData, int startType) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletShow(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, timestamp, extData, startType);
    }

    default void recordAppletShare(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletShare(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, timestamp, extData);
    }

    default void recordCustomEvent(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, long timestamp, com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo extData, String customData) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordCustomEvent(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, timestamp, extData, customData);
    }

    default void recordLegacyEvent(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, String eventType, String eventName, long timestamp, String payload) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordLegacyEvent(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, eventType, eventName, timestamp, payload);
    }

    default void recordAppletStartFail(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, String desc, long timestamp) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAppletStartFail(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, desc, timestamp);
    }

    default void recordLegacyError(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, String desc, long timestamp) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordLegacyError(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, desc, timestamp);
    }

    default void recordAccessException(String appletId, String appletVersion, int frameType, boolean debug, String frameworkVersion, String organId, String apiUrl, String url, String desc, long timestamp) {
        com.syvonix.lib.applet.modules.common.EventRecorderHolderKt.eventRecorderInstance().recordAccessException(appletId, appletVersion, frameType, debug, frameworkVersion, organId, apiUrl, url, desc, timestamp);
    }

    /** The host's JSSDK config for the applet's web-view pages (no host handler gives one here: the call fails). */
    default void getJSSDKConfig(String params, ApiCallbackStub callback) {
        if (callback != null) callback.error(-1, "getJSSDKConfig:fail not supported");
    }
}
