package com.evmerel.android.app.event;

/**
 * A plain EventBus notice named by its message, such as "login_success" or "update_num_feeds".
 */
public class UsuallyEvent {

    private String msg;

    public UsuallyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
