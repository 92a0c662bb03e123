// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.sdk.api.request;

import java.util.HashMap;
import java.util.Map;

/** What to start: the applet id, its start parameters, process and task mode. */
public class IFinAppletRequest {
    public enum ProcessMode { SINGLE, MULTI }

    public enum TaskMode { SINGLE, MULTI }

    public enum Type { NORMAL, LOCAL_INTERFACE }

    /** When a running applet is started again: always restarted, never, or when its parameters differ. */
    public enum ReLaunchMode { ALWAYS, NEVER, ONLY_PARAMS_DIFF, PARAMS_EXIST }

    private String appId;
    private final Map<String, String> startParams = new HashMap<>();
    private ProcessMode processMode = ProcessMode.MULTI;
    private TaskMode taskMode = TaskMode.MULTI;

    protected IFinAppletRequest() {
    }

    private IFinAppletRequest(String appId) {
        this.appId = appId;
    }

    public static com.syvonix.lib.applet.sdk.api.request.LocalInterfaceFinAppletRequest fromLocalInterface(String apiServer, String appId) {
        return new com.syvonix.lib.applet.sdk.api.request.LocalInterfaceFinAppletRequest(apiServer, appId);
    }

    public Type getType() {
        return Type.NORMAL;
    }

    public static IFinAppletRequest fromAppId(String appId) {
        return new IFinAppletRequest(appId);
    }

    public IFinAppletRequest setStartParams(Map<String, String> params) {
        startParams.clear();
        if (params != null) startParams.putAll(params);
        return this;
    }

    public IFinAppletRequest setProcessMode(ProcessMode mode) {
        processMode = mode;
        return this;
    }

    public IFinAppletRequest setTaskMode(TaskMode mode) {
        taskMode = mode;
        return this;
    }

    /** The applet to start (LocalInterfaceFinAppletRequest names it itself). */
    public String getAppletId() {
        return appId;
    }

    public Map<String, String> getStartParamsMap() {
        return startParams;
    }

    public ProcessMode getProcessMode() {
        return processMode;
    }

    public TaskMode getTaskMode() {
        return taskMode;
    }

    protected java.util.List<String> schemes;
    protected boolean hideMiniProgramCloseButton;
    protected boolean hideMiniProgramMoreButton;
    protected String from;
    protected ReLaunchMode reLaunchMode = ReLaunchMode.ALWAYS;
    private final com.syvonix.lib.applet.client.FinAppInfo appInfo = new com.syvonix.lib.applet.client.FinAppInfo();

    public java.util.List<String> getSchemes() {
        return schemes;
    }

    public boolean getHideMiniProgramCloseButton() {
        return hideMiniProgramCloseButton;
    }

    public boolean getHideMiniProgramMoreButton() {
        return hideMiniProgramMoreButton;
    }

    public String getFrom() {
        return from;
    }

    public ReLaunchMode getReLaunchMode() {
        return reLaunchMode;
    }

    public com.syvonix.lib.applet.client.FinAppInfo getAppInfo() {
        return appInfo;
    }

    /** The applet to start, as its screen is given it. */
    public com.syvonix.lib.applet.client.FinAppInfo toFinAppInfo() {
        appInfo.setAppId(appId);
        appInfo.setRequestType(getType().name());
        appInfo.setReLaunchMode(reLaunchMode.name());
        appInfo.setStartTime(System.currentTimeMillis());
        return appInfo;
    }
}
