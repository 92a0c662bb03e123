package com.evmerel.android.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time texts of the lists and details: the formats of {@link DateUtils}, with the
 * further names the newer code calls. Times are in milliseconds unless named seconds.
 */
public class DateFormatHelper extends DateUtils {

    /** A list time: "HH:mm" today, "M月d日 HH:mm" this year, else with the year. */
    public static String formatTime(long ms) {
        return formatSmartTime(ms);
    }

    public static String formatTimestamp(long ms) {
        return formatSmartTime(ms);
    }

    /** "yyyy-MM-dd HH:mm", in DateUtils' zone as its formats. */
    public static String LongToFullStringFormat(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(timeZone);
        return format.format(new Date(ms));
    }

    /** The time one month before now, in seconds, as text (an "after" query value). */
    public static String getMonthAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }
}
