package com.evmerel.android.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts and query times of the older screens, on the formats of {@link DateUtils}.
 * Times are in milliseconds unless named seconds.
 */
public class DateUtil extends DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static long currentSeconds() {
        return nowSeconds();
    }

    /** Start of today, in seconds: the value pop-up ads are marked with when closed. */
    public static long getToday() {
        return todayStartSeconds();
    }

    public static long getTimestamp(Date date) {
        return date.getTime() / 1000;
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long ms) {
        return formatIsoDate(ms);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    public static String formatTime(long ms) {
        return formatSmartTime(ms);
    }

    public static String formatTimestamp(long ms) {
        return formatDateTimeDot(ms);
    }

    /** "刚刚", "5分钟前", ... then the date. */
    public static String formatPublishTime(long ms) {
        return formatRelativeTime(ms);
    }

    public static String formatCommentTime(long ms) {
        return formatRelativeTime(ms);
    }

    /** A duration in seconds as "mm:ss" or "hh:mm:ss". */
    public static String formatDuration(long seconds) {
        return formatDurationColon(seconds);
    }

    /** A month number (1-12) as two digits. */
    public static String formatMonth(int month) {
        return String.format(Locale.ROOT, "%02d", month);
    }

    /** The day a time belongs to, "yyyy-MM-dd", for grouping lists by day. */
    public static String timeDay(long ms) {
        return formatIsoDate(ms);
    }

    public static String getCurrentTime() {
        return formatDateTime(System.currentTimeMillis());
    }

    public static String getWeek(String dateStr) {
        Date date = parseDate(dateStr);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Seven days ago, in seconds, as text: the "after" of the weekly lists. */
    public static String getAfterParam() {
        return String.valueOf(System.currentTimeMillis() / 1000 - 7 * 24 * 3600);
    }

    public static String getHotIndustryAfter() {
        return getAfterParam();
    }

    public static String getEventChangeAfter() {
        return getAfterParam();
    }

    /** The request token of the data-variation call (the encoded time, as in the headers). */
    public static String getDataVariationDate() {
        return encodedNowTimestamp();
    }
}
