/*
 * Serializable summary of headline figures: an int event count, today's and the total investment
 * amounts as floats, and an update time left as a raw string.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DataTopBean implements Serializable{
    /**
     * Fixed so that serialized copies stay compatible across builds while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 2707706202801598095L;
    private int event_count;
    /**
     * float keeps about seven significant digits, so large amounts lose their low digits.
     */
    private float today_investment_amount;
    private float total_investment_amount;
    private String update_time;

    public int getEvent_count() {
        return event_count;
    }

    public float getToday_investment_amount() {
        return today_investment_amount;
    }

    public float getTotal_investment_amount() {
        return total_investment_amount;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setEvent_count(int event_count) {
        this.event_count = event_count;
    }

    public void setToday_investment_amount(float today_investment_amount) {
        this.today_investment_amount = today_investment_amount;
    }

    public void setTotal_investment_amount(float total_investment_amount) {
        this.total_investment_amount = total_investment_amount;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
