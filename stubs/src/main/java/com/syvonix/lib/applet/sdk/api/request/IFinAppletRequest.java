// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.sdk.api.request;

import java.util.HashMap;
import java.util.Map;

/** What to start: the applet id, its start parameters, process and task mode. */
public class IFinAppletRequest {
    public enum ProcessMode { SINGLE, MULTI }

    public enum TaskMode { SINGLE, MULTI }

    private final String appId;
    private final Map<String, String> startParams = new HashMap<>();
    private ProcessMode processMode = ProcessMode.MULTI;
    private TaskMode taskMode = TaskMode.MULTI;

    private IFinAppletRequest(String appId) {
        this.appId = appId;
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

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getStartParams() {
        return startParams;
    }

    public ProcessMode getProcessMode() {
        return processMode;
    }

    public TaskMode getTaskMode() {
        return taskMode;
    }
}
