/*
 * Event object that carries an optional text message.
 */
package com.evmerel.android.app.event;

public class DoubleClickReadTabEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
