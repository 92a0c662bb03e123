/*
 * Holds one credits record: an action, when it was created, two integer indexes and a free-form
 * data payload.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

@Keep
public class CreditsBean {
    private int contribution_index;
    /**
     * Has only a getter, so only Gson sets it, during parsing.
     */
    private String time_created;
    private int wealth_index;
    /**
     * Object, so any JSON value can be held without a fixed schema.
     */
    private Object data;
    private String action;

    public String getAction() {
        return action;
    }

    public int getContribution_index() {
        return contribution_index;
    }

    public Object getData() {
        return data;
    }

    public String getTime_created() {
        return time_created;
    }

    public int getWealth_index() {
        return wealth_index;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContribution_index(int contribution_index) {
        this.contribution_index = contribution_index;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setWealth_index(int wealth_index) {
        this.wealth_index = wealth_index;
    }
}
