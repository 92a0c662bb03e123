// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultAxisValueFormatter extends ValueFormatter {
    protected final DecimalFormat mFormat;
    protected final int digits;

    public DefaultAxisValueFormatter(int digits) {
        this.digits = digits;
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < digits; i++) pattern.append(i == 0 ? "." : "").append("0");
        mFormat = new DecimalFormat("###,###,###,##0" + pattern);
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
