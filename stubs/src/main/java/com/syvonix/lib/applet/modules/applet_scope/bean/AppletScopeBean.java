// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.bean;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One scope (permission) an applet asks the user for, such as "scope.camera", with the user's decision. */
public class AppletScopeBean {
    /** The scopes the runtime keeps for itself: never stored as the user's decision. */
    public static final List<String> INTERNAL_SCOPE_LIST = Arrays.asList("scope.record", "scope.bluetooth");

    private static final String LOCATION = "scope.userLocation";
    private static final String LOCATION_BACKGROUND = "scope.userLocationBackground";
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("scope.userInfo", "用户信息");
        NAMES.put(LOCATION, "位置信息");
        NAMES.put(LOCATION_BACKGROUND, "后台位置信息");
        NAMES.put("scope.record", "麦克风");
        NAMES.put("scope.camera", "摄像头");
        NAMES.put("scope.writePhotosAlbum", "相册");
        NAMES.put("scope.bluetooth", "蓝牙");
    }

    /** The user's decision, from none to the widest. */
    public enum Status {
        UNSET, DISALLOW, ALLOW_WHEN_USING, ALLOW;

        public boolean isAtLeastAllowWhenUsing() {
            return compareTo(ALLOW_WHEN_USING) >= 0;
        }
    }

    private final String scope;
    private Status status = Status.UNSET;
    private String customDetail;

    public AppletScopeBean(String scope) {
        this.scope = scope;
    }

    public static AppletScopeBean getBean(String scope) {
        return new AppletScopeBean(scope);
    }

    /** Foreground and background location allow each other: the wider of the two decisions. */
    public static Status getCombineLocationScopeStatus(List<AppletScopeBean> list) {
        Status combined = Status.UNSET;
        for (AppletScopeBean bean : list) {
            if ((bean.isLocationScope() || bean.isLocationBackgroundScope()) && bean.status.compareTo(combined) > 0) {
                combined = bean.status;
            }
        }
        return combined;
    }

    public String getScope() {
        return scope;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getCustomDetail() {
        return customDetail;
    }

    public void setCustomDetail(String customDetail) {
        this.customDetail = customDetail;
    }

    public boolean isAllow() {
        return status.isAtLeastAllowWhenUsing();
    }

    public boolean isLocationScope() {
        return LOCATION.equals(scope);
    }

    public boolean isLocationBackgroundScope() {
        return LOCATION_BACKGROUND.equals(scope);
    }

    public String getScopeName(Context context) {
        String name = NAMES.get(scope);
        return name == null ? scope : name;
    }

    /** What the applet asks for, as the dialog says it. */
    public String getDesc(Context context) {
        return "使用你的" + getScopeName(context);
    }

    public boolean isDisallow() {
        return status == Status.DISALLOW;
    }

    public boolean isAllowWhenUsing() {
        return status == Status.ALLOW_WHEN_USING;
    }
}
