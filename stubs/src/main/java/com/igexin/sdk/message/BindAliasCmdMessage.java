// Plain stand-in for the Getui push SDK, for this project: no push server is reached, so no client id is handed out.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code, int action) {
        this.sn = sn;
        this.code = code;
        setAction(action);
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
