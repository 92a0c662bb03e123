// Plain stand-in for the Getui push SDK, for this project: no push server is reached, so no client id is handed out.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
