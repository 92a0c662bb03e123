package com.evmerel.android.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts of the live, course, share and stock screens, on {@link DateFormatHelper}.
 * Times are in milliseconds unless named seconds; dates are Beijing time.
 */
public class TimeUtil extends DateFormatHelper {

    /** The zone dates are shown and parsed in (UTC+8). */
    public static final TimeZone pst = timeZone;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long ms) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(pst);
        return format.format(new Date(ms));
    }

    private static Calendar calendar(long ms) {
        Calendar calendar = Calendar.getInstance(pst);
        calendar.setTimeInMillis(ms);
        return calendar;
    }

    public static long getUnixStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getBase64TimeStamp() {
        return encodedNowTimestamp();
    }

    public static String getCurrentTimeFormat() {
        return formatNowDateTime();
    }

    /** Start of today, in seconds. */
    public static long getMorningLong() {
        return todayStartSeconds();
    }

    /** Start of the date's day, in seconds. */
    public static long getMorningLong(Date date) {
        return dayStartSeconds(date);
    }

    public static Date strToDate(String date) {
        return date == null ? null : parseDate(date);
    }

    public static String LongToFullStringFormatWithSecond(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    public static String LongToHHmm(long ms) {
        return format("HH:mm", ms);
    }

    public static String getHourAndMinute(long ms) {
        return format("HH:mm", ms);
    }

    public static String LongToMMSS(long ms) {
        return formatMinuteSecond(ms);
    }

    /** "yyyy.MM.dd". */
    public static String longToStringFormat(long ms) {
        return formatDateDot(ms);
    }

    public static String getAttitudeShareTimeString(long ms) {
        return formatFullDateCn(ms);
    }

    /** How long ago: "刚刚", "3分钟前", "2天前", ... */
    public static String newTimeDisparity(long ms) {
        return formatRelativeAgo(ms);
    }

    /** Seconds as "mm:ss" or "hh:mm:ss". */
    public static String secondToTime(long seconds) {
        return formatDurationColon(seconds);
    }

    /** Start and end of a live: "MM-dd HH:mm - HH:mm". */
    public static String getLiveStartEndTime(long startMs, long endMs) {
        return formatTimeRange(startMs, endMs);
    }

    /** A month number (1-12) as two digits. */
    public static String getProBottomDate(int month) {
        return String.format(Locale.ROOT, "%02d", month);
    }

    // Parts of a countdown given in seconds, two digits each.

    public static String getDay(long seconds) {
        return formatDays(seconds);
    }

    public static String getHour(long seconds) {
        return String.format(Locale.ROOT, "%02d", seconds % 86400 / 3600);
    }

    public static String getMinute(long seconds) {
        return minutesPart(seconds);
    }

    public static String getSecond(long seconds) {
        return secondsPart(seconds);
    }

    public static int getYearByMs(long ms) {
        return calendar(ms).get(Calendar.YEAR);
    }

    public static int getMonthByMs(long ms) {
        return calendar(ms).get(Calendar.MONTH) + 1;
    }

    public static int getDayByMs(long ms) {
        return calendar(ms).get(Calendar.DAY_OF_MONTH);
    }

    public static String getWeekStr(long ms) {
        return WEEK_DAYS[calendar(ms).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a "yyyy-MM-dd" date; "" when unreadable. */
    public static String getWeekStr(String date) {
        Date parsed = strToDate(date);
        return parsed == null ? "" : getWeekStr(parsed.getTime());
    }
}
