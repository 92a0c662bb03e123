// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.rest.model;

/** An applet's privacy settings, as the server gives them. */
public class PrivacySetting {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private String customDocName;
    private String customDocUrl;
    private UserMessageType userMessageType;

    /** The applet's own privacy document, when it names one. */
    public String getCustomDocName() {
        return customDocName;
    }

    public String getCustomDocUrl() {
        return customDocUrl;
    }

    /** Why the applet asks for each kind of user data. */
    public UserMessageType getUserMessageType() {
        return userMessageType;
    }

    public static class UserMessageType {
        public String userMes;
        public String locationMes;
        public String microphone;
        public String camera;
        public String calendar;
        public String photoAlbum;
        public String addressBook;
        public String bluetooth;
    }
}
