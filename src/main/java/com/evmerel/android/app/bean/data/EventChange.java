/*
 * Holds one dated point of an event count and a total investment amount, filled through Gson's
 * @Expose fields. compareTo orders points by their raw date for chronological sorting. The two
 * string getters split the output of AppCommonUtils.formatInvestment into a number part and a unit
 * part.
 */
package com.evmerel.android.app.bean.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.DateFormatHelper;
import com.google.gson.annotations.Expose;

@Keep
public class EventChange implements Comparable<EventChange> {
    @Expose
    private long date;
    @Expose
    private double event_count;
    @Expose
    private double total_investment;

    @Override
    public int compareTo(@NonNull EventChange o) {
        // Sorts ascending by date. Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(this.date, o.date);
    }

    public String getDate() {
        // The stored value is scaled by 1000 before formatting, so a stored 86400 is passed on as
        // 86400000.
        return DateFormatHelper.formatShortMonthDay(date * 1000);
    }

    public double getEvent_count() {
        return event_count;
    }

    public long getLongDate() {
        return date;
    }

    public double getToTalInvestment() {
        return total_investment;
    }

    public String getTotal_investment() {
        String string = AppCommonUtils.formatInvestment(total_investment);
        if ("暂无收录".equals(string)) {
            return "0";
        }
        // This getter takes the text before the first space and getUnit takes the text after it.
        // Any formatted value other than the placeholder must therefore contain a space.
        return string.split(" ")[0];
    }

    public String getUnit() {
        String string = AppCommonUtils.formatInvestment(total_investment);
        if ("暂无收录".equals(string)) {
            return "0";
        }
        return string.split(" ")[1];
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEvent_count(double event_count) {
        this.event_count = event_count;
    }

    public void setTotal_investment(double total_investment) {
        this.total_investment = total_investment;
    }
}
