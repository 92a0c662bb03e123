/*
 * Wraps one float value, readable through getMsg and replaceable through setMsg.
 */
package com.evmerel.android.app.event;

public class UpdateHomeDataEvent {

    private float msg;

    public UpdateHomeDataEvent(float msg) {
        this.msg = msg;
    }

    public float getMsg() {
        return msg;
    }

    public void setMsg(float msg) {
        this.msg = msg;
    }
}
