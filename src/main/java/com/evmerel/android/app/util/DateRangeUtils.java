/*
 * Formats a start and end instant as one range string, shortening the end part by how much of the
 * calendar date the two share. compareDates sorts the pair into one of four classes by comparing
 * year, month and day in DateUtils.timeZone, and formatRange picks the pattern for the end from
 * that class.
 */
package com.evmerel.android.app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeUtils {
    /**
     * These four values are the only results compareDates returns and the cases formatRange
     * switches on.
     */
    public static final String SAME_DAY = "same_day";
    public static final String SAME_MONTH = "same_month";
    public static final String SAME_YEAR = "same_year";
    public static final String NON_SAME = "non_same";

    /**
     * Reads the instants in DateUtils' zone (UTC+8), as the lists' DateUtils.formatTimeRange does, so a
     * live's page gives the same time as its row on a device in any zone.
     */
    public static String formatRange(long start, long end) {
        Date startDate = new Date(start);
        Date endDate = new Date(end);
        // SimpleDateFormat holds mutable state, so new instances each call keep them from being
        // shared between threads.
        DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        DateFormat formatterShort = new SimpleDateFormat("MM.dd HH:mm");
        DateFormat formatterMin = new SimpleDateFormat("HH:mm");
        formatter.setTimeZone(DateUtils.timeZone);
        formatterShort.setTimeZone(DateUtils.timeZone);
        formatterMin.setTimeZone(DateUtils.timeZone);
        String comparison = compareDates(start, end);
        switch (comparison) {
            // Same day gives the full start followed by only the end's hours and minutes, in the
            // form yyyy.MM.dd HH:mm-HH:mm.
            case SAME_DAY:
                return formatter.format(startDate) + "-" + formatterMin.format(endDate);
            case SAME_MONTH:
            // Same month and same year share one output, dropping only the end's year.
            case SAME_YEAR:
                return formatter.format(startDate) + "-" + formatterShort.format(endDate);
            case NON_SAME:
            default:
                return formatter.format(startDate) + "-" + formatter.format(endDate);
        }
    }

    public static String compareDates(long start, long end) {
        Date date1 = new Date(start);
        Date date2 = new Date(end);
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Without this zone the day boundaries would follow the device's default zone and could
        // disagree with formatRange's output.
        sdf.setTimeZone(DateUtils.timeZone);
        String start1 = sdf.format(date1);
        String end1 = sdf.format(date2);
        String[] str1Split = start1.split("/");
        String[] str2Split = end1.split("/");
        if (start1.equals(end1)) {
            return SAME_DAY;
        } else if ((str1Split[0] + str1Split[1]).equals(str2Split[0] + str2Split[1])) {
            return SAME_MONTH;
        } else if (str1Split[0].equals(str2Split[0])) {
            return SAME_YEAR;
        } else {
            return NON_SAME;
        }
    }
}
