/*
 * Converts epoch times and second counts into display strings, mostly Chinese date, clock and
 * relative-time forms, and parses a few text forms back. Most formatters build a fresh
 * SimpleDateFormat pinned to the shared timeZone, while the Calendar-based helpers (startOfDay,
 * calendarOf and the methods that compare year, month or day fields) use the device's default
 * zone. So a method that picks a branch from Calendar fields and then formats with a pinned
 * formatter can mix two zones. Parameters are milliseconds unless a method multiplies by 1000 or
 * divides by 3600, where they are seconds. isDayChanged reads and updates a tag kept in
 * UserSettings.
 */
package com.evmerel.android.app.util;

import android.text.format.Time;
import android.util.Base64;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Length of one day in seconds; isToday(long) uses it to find the end of today's window.
	 */
	private static final long DAY_SECONDS = 86400L;
	/**
	 * In the tz database, Etc/GMT-8 means UTC+8 because the sign is inverted. Reassigning this
	 * field changes formatters built afterwards, but the three static formatters keep the zone set
	 * in the static blocks.
	 */
	static TimeZone timeZone = TimeZone.getTimeZone("Etc/GMT-8");

	/**
	 * Shared instance reused by formatDateCn instead of building a new formatter on each call.
	 */
	static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	static{
		// This block runs after timeZone is set, because static initializers run in the order they
		// appear in the source.
		chineseDateFormat.setTimeZone(timeZone);
	}
	
	static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
	static{
		timeFormat.setTimeZone(timeZone);
		shortTimeFormat.setTimeZone(timeZone);
	}
	
	public static String formatMinute(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("mm");
		sf.setTimeZone(timeZone);

		String x = sf.format(date);

		return x;
	}

	public static String recentTimestamp() {
		// 29 * 24 * 60 * 60 is 2505600 seconds, taken from the current time in seconds, so the
		// result is a seconds value as decimal text.
		Long tw = System.currentTimeMillis() / 1000 - 29 * 24 * 60 * 60L; // 29天前
		return tw + "";
	}

	public static String recentDayStamp() {
		// Same offset as recentTimestamp, but counted from the start of today in the default zone,
		// so calls made on the same day give the same value.
		Long tw = DateUtils.todayStartSeconds() - 29 * 24 * 60 * 60L; // 29天前
		return tw + "";
	}

	public static String formatMonthDotDay(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("MM.dd");
		sf.setTimeZone(timeZone);

		final String x = sf.format(date);
		// Only a leading zero of the month is removed, so "03.05" becomes "3.05" and the day keeps
		// its padding.
		if ("0".equals(x.substring(0, 1))) {
			return x.substring(1);
		}
		return x;
	}

	public static String formatMonthDayCn(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("M月d日");
		sf.setTimeZone(timeZone);

		final String x = sf.format(date);
		if ("0".equals(x.substring(0, 1))) {
			return x.substring(1);
		}
		return x;
	}

	public static String formatMonthSlashDay(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("M/d");
		sf.setTimeZone(timeZone);

		final String x = sf.format(date);
		if ("0".equals(x.substring(0, 1))) {
			return x.substring(1);
		}
		return x;
	}

	public static String formatMonth(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("MM");
		sf.setTimeZone(timeZone);

		return sf.format(date);
	}
	
	public static Date todayStart() {
        return startOfDay(new Date());
    }

	/**
	 * Zeroes hour, minute, second and millisecond in the default zone, so the result is local
	 * midnight on the device, not midnight in timeZone.
	 */
	public static Date startOfDay(Date d) {
        Calendar todayStartTime = Calendar.getInstance();
        todayStartTime.setTime(d);
        todayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        todayStartTime.set(Calendar.MINUTE, 0);
        todayStartTime.set(Calendar.SECOND, 0);
        todayStartTime.set(Calendar.MILLISECOND, 0);
        return todayStartTime.getTime();
    }
	
	public static long todayStartSeconds() {
        return dayStartSeconds(new Date());
    }
	
	public static long dayStartSecondsOf(long ms) {
        // Takes seconds, not milliseconds: it scales by 1000 before finding the day start, then
        // dayStartSeconds scales back down.
        return dayStartSeconds(new Date(ms * 1000));
    }

    public static long dayStartSeconds(Date d) {
        return startOfDay(d).getTime() / 1000;
    }
    
    public static String monthAbbrev(int month) {
    	switch (month) {
		case 1:
			return "Jan";
		case 2:
			return "Feb";
		case 3:
			return "Mar";
		case 4:
			return "Apr";
		case 5:
			return "May";
		case 6:
			return "Jun";
		case 7:
			return "Jul";
		case 8:
			return "Aug";
		case 9:
			return "Sep";
		case 10:
			return "Oct";
		case 11:
			return "Nov";
		case 12:
			return "Dec";			
		default:
			break;
		}
    	// Any value outside 1 to 12 gives null.
    	return null;
    }

	/**
	 * 获取秒部分
	 */
	public static String secondsPart(long time) {
		// Whole hours are removed first, then whole minutes, leaving 0 to 59 seconds. For example,
		// 3725 minus 3600 leaves 125, minus 120 leaves 5, which is padded to "05". The variable
		// named seconds actually holds the hour count.
		int s;
		int seconds = (int) (time / 3600);
		time = time - seconds * 3600;
		int minutes = (int) (time / 60);
		time = time - minutes * 60;
		s = (int) time;

		String ss;
		if (s < 10) {
			ss = "0" + s;
		} else {
			ss = String.valueOf(s);
		}
		return ss;
	}

	public static String formatRelativeDateTime(long ms) {
		// Days are compared as yyyy-MM-dd strings in the default zone. Today gives something like
		// "3小时前(14:05)" and yesterday gives "昨天(14:05)". Other days give formatRelativeTime's date
		// followed by a space and the time.
		final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

		final Date timeDate = new Date(ms);
		final Date today = new Date();

		final String timeDateStr = sf.format(timeDate);
		final String todayStr = sf.format(today);

		final SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");
		if (timeDateStr.equals(todayStr)) {
			return formatRelativeTime(ms) + "(" + sf2.format(timeDate) + ")";
		}

		final String timeStr = sf2.format(timeDate);

		if (formatRelativeTime(ms).equals("昨天")) {
			return formatRelativeTime(ms) + "(" + timeStr + ")";
		}

		return formatRelativeTime(ms) + " " + timeStr;
	}

	public static String formatMonthAbbrevDay(long ms) {
		String month = null;
		// Calendar.MONTH is zero-based, hence the +1 in the switch. The result joins the month and
		// an unpadded day, for example "Mar.5".
		int month_int = calendarOf(ms).get(Calendar.MONTH);
		int day = calendarOf(ms).get(Calendar.DATE);
		switch (month_int + 1) {
		case 1:
			month = "Jan.";
			break;
		case 2:
			month = "Feb.";
			break;
		case 3:
			month = "Mar.";
			break;
		case 4:
			month = "Apr.";
			break;
		case 5:
			month = "May.";
			break;
		case 6:
			month = "Jun.";
			break;
		case 7:
			month = "Jul.";
			break;
		case 8:
			month = "Aug.";
			break;
		case 9:
			month = "Sep.";
			break;
		case 10:
			month = "Oct.";
			break;
		case 11:
			month = "Nov.";
			break;
		case 12:
			month = "Dec.";
			break;
		default:
			break;
		}
		return month + day;
	}

	public static long nowSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	public static String weekdayOfTimestamp(long timestamp) {
		Date date = new Date(timestamp);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The weekday name follows the default locale and the default zone.
		SimpleDateFormat format = new SimpleDateFormat("EEEE");
		return format.format(cal.getTime());
	}

	public static String weekdayOfDateString(String dateString) {
		// parseDate returns null when the text does not start with a yyyy-MM-dd date.
		Date date = parseDate(dateString);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		SimpleDateFormat format = new SimpleDateFormat("EEEE");
    	format.setTimeZone(timeZone);
		return format.format(cal.getTime());
	}

	public static String formatYear(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yyyy");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * 判断当前时间是否在这一天的某个时间段之内. 可以处理跨天的情况, 如 20:00 到 8:00
	 */
	public static boolean isNowWithin(int fromHour, int fromMinute, int toHour, int toMinute) {
		// Each Time starts at the current instant, then start and end get the given hour and
		// minute while keeping today's date and the current seconds.
		long now = System.currentTimeMillis();

		Time startTime = new Time();
		startTime.set(now);
		Time nowTime = new Time();
		nowTime.set(now);
		Time endTime = new Time();
		endTime.set(now);

		startTime.hour = fromHour;
		startTime.minute = fromMinute;

		endTime.hour = toHour;
		endTime.minute = toMinute;

		// When start is not before end, the window crosses midnight. Equal times also land here.
		final boolean sameDay = startTime.before(endTime);
		if (!sameDay) {
			// 要处理跨天的情况, 如 20:00 - 8:00

			startTime.set(startTime.toMillis(true) - 86400000L);
			// The window is first tried as yesterday's start to today's end. If now falls outside
			// it, today's start is the only other chance. With 20:00 to 8:00, now 22:00 is after
			// the 8:00 end but not before today's 20:00, so the result is true. Now 12:00 is
			// before today's 20:00, so the result is false. Equal start and end times always
			// return true.
			if (nowTime.before(startTime) || nowTime.after(endTime)) {
				// 昨天的那段时间不包含当前时间

				Time nextStartTime = new Time();
				nextStartTime.set(startTime.toMillis(true) + 86400000L);
				if (nowTime.before(nextStartTime)) {
					// 今天的那段时间也不包含当前时间
					return false;
				}
			}
		} else {
			// 在同一天内, 比较简单
			if (nowTime.before(startTime) || nowTime.after(endTime)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 天是否有变化
	 */
	public static boolean isDayChanged() {
		// The date is formatted in timeZone and compared with the stored tag. On a mismatch the
		// tag is overwritten, so only the first call after the date changes returns true and later
		// calls that day return false.
		final SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
		sf.setTimeZone(timeZone);

		final String todayStr = sf.format(new Date());
		if (todayStr.equals(UserSettings.getInstance().getCurrentTag())) {
			return false;
		}

		UserSettings.getInstance().setCurrentTag(todayStr);
		return true;
	}

	public static boolean isSameDay(Calendar date1, Calendar date2) {
		return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
				&& date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
				&& date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Both sides are cut to whole seconds, so a time inside the current second is not past. For
	 * example, at now = 10500 ms, an argument of 10200 ms gives 10 against 10, which is false.
	 */
	public static boolean isPast(long ms) {
		final long nowSeconds = new Date().getTime() / 1000;
		long timeSeconds = ms / 1000;
		if (nowSeconds > timeSeconds) {
			return true;
		}
		return false;
	}

	/**
	 * Today's start is local midnight in the default zone, so the window is [midnight, midnight +
	 * 86400) in seconds.
	 */
	public static boolean isToday(long ms) {
		final long fromSeconds = DateUtils.todayStartSeconds();
		final long toSeconds = fromSeconds + DAY_SECONDS;
		// The argument is compared with second values, so it must be in seconds, not milliseconds.
		// Exactly midnight at the start of today is included.
		return ms >= fromSeconds && ms < toSeconds;
	}

	public static String formatSlashDate(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return "3.15"，表示三月十五
	 */
	public static String formatShortMonthDay(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("M.d");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return "2016-03-15 11:06:32"
	 */
	public static String formatDateTimeIso(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return "2016.03.15 11:06"
	 */
	public static String formatDateTimeDot(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return 相对于现在的形式化时间, 如 1小时前
	 */
	public static String formatRelativeTime(long ms) {
		// diff is in whole seconds. Calendar fields use the default zone. A future time on the
		// same day has a negative diff and gives "刚刚". Example: now 15:00 and ms 12:30 on the same
		// day give diff 9000, so the result is "2小时前".
		long now = System.currentTimeMillis();
		long diff = (now / 1000) - (ms / 1000);

		Calendar timeCal = calendarOf(ms);
		int timeDay = timeCal.get(Calendar.DATE);
		int timeMonth = timeCal.get(Calendar.MONTH) + 1;
		int timeYear = timeCal.get(Calendar.YEAR);

		timeCal.setTime(new Date());
		int today = timeCal.get(Calendar.DATE);
		int month = timeCal.get(Calendar.MONTH) + 1;
		int year = timeCal.get(Calendar.YEAR);

		if (year == timeYear) {
			if (month == timeMonth) {
				if (today == timeDay) {
					if (diff < 60) {
						return "刚刚";
					} else if (diff < 3600) {
						return diff / 60 + "分钟前";
					} else {
						return diff / 3600 + "小时前";
					}
				} else if (diff < 172800 && (today - timeDay == 1)) {
					return "昨天";
				} else {
					return timeMonth + "月" + timeDay + "日";
				}
			} else {
				return timeMonth + "月" + timeDay + "日";
			}
		} else {
			return timeYear + "年" + timeMonth + "月" + timeDay + "日";
		}
	}

	/**
	 * @param ms
	 * @return e.g. 14/03/13
	 */
	public static String formatShortYearDate(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yy/MM/dd");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return 今年为 03-15，否则为 2016-03-15
	 */
	public static String formatDateSmart(long ms) {
		// The year is compared in the default zone, but the text is formatted in timeZone.
		Calendar timeCal = calendarOf(ms);
		int timeYear = timeCal.get(Calendar.YEAR);

		timeCal.setTime(new Date());
		int year = timeCal.get(Calendar.YEAR);

		if (year == timeYear) {
			Date date = new Date(ms);
			DateFormat sf = new SimpleDateFormat("MM-dd");
	    	sf.setTimeZone(timeZone);
			return sf.format(date);
		}

		return formatIsoDate(ms);
	}

	public static String formatDateTimeDotSeconds(long ms) {
		final Date date = new Date(ms);
		final DateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param duration
	 * @return 秒数 + 00:00:00 等
	 * 
	 *         小时，分钟，秒
	 */
	public static String formatDurationColon(long duration) {
		// duration is in seconds. 3725 gives "01:02:05" and 125 gives "02:05". Hours are not
		// wrapped at 24, so a three-digit hour count prints unpadded.
		int h, m, s;

		h = (int) (duration / 3600);
		duration = duration - h * 3600;

		m = (int) (duration / 60);
		duration = duration - m * 60;
		s = (int) duration;

		String hs = h < 10 ? "0" + h : String.valueOf(h);
		String ms = m < 10 ? "0" + m : String.valueOf(m);
		String ss = s < 10 ? "0" + s : String.valueOf(s);

		if (h != 0) {
			return hs + ":" + ms + ":" + ss;
		} else {
			return ms + ":" + ss;
		}
	}
	
	/**
	 * 16:18
	 */
	public static String formatShortTime(long ms) {
        return shortTimeFormat.format(new Date(ms));
    }

	/**
	 * @param duration
	 * @return 秒数 + 小时，分钟，秒
	 */
	public static String formatDurationCn(long duration) {
		// Same split as formatDurationColon, with Chinese unit marks: 3725 gives "01时02分05秒" and
		// 125 gives "02分05秒".
		int h, m, s;

		h = (int) (duration / 3600);
		duration = duration - h * 3600;

		m = (int) (duration / 60);
		duration = duration - m * 60;
		s = (int) duration;

		String hs = h < 10 ? "0" + h : String.valueOf(h);
		String ms = m < 10 ? "0" + m : String.valueOf(m);
		String ss = s < 10 ? "0" + s : String.valueOf(s);

		if (h != 0) {
			return hs + "时" + ms + "分" + ss + "秒";
		} else {
			return ms + "分" + ss + "秒";
		}
	}

	/**
	 * @param ms
	 * @return "18:05:32"
	 */
	public static String formatTimeOfDay(long ms) {
		Date date = new Date(ms);
		return timeFormat.format(date);
	}

	public static Date parseDate(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	sdf.setTimeZone(timeZone);
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// start with a date. Trailing text after the date is ignored.
		return sdf.parse(dateString, new ParsePosition(0));
	}

	/**
	 * @param ms
	 * @return "13:05"
	 */
	public static String formatMinuteSecond(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("mm:ss");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * 格式化为日期，10小时前，10分钟前，刚刚的格式
	 */
	public static String formatRelativeAgo(long ms) {
		// ago is in whole seconds and the boundaries are exclusive: exactly 3600 gives "60分钟前" and
		// exactly 60 gives "刚刚". Anything over a day gives the dotted date.
		long now = System.currentTimeMillis();
		long ago = (now / 1000) - (ms / 1000);

		if (ago > 24 * 60 * 60 * 30) {
			return formatDateDot(ms); // "2014.02.06"
		} else if (ago > 24 * 60 * 60) {
			return formatDateDot(ms); // "2014.02.06"
		} else if (ago > 60 * 60) {
			return ago / (60 * 60) + "小时前";
		} else if (ago > 60) {
			return ago / 60 + "分钟前";
		} else {
			return "刚刚";
		}
	}

	/**
	 * @param ms
	 * @return 8月
	 */
	public static String formatMonthCn(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("M");
    	sf.setTimeZone(timeZone);
		return sf.format(date) + "月";
	}

	public static String formatTodayOrDate(long ms) {
		// Any time at or after local midnight, including a future one, gives "今天". Earlier times
		// give the dotted date in timeZone.
		long ts = ms / 1000;
		long today = todayStartSeconds();
		if (ts < today) {
			return formatDateDot(ms);
		} else {
			return "今天";
		}
	}

	/**
	 * @param ms
	 * @return 03月15日 11:06
	 */
	public static String formatMonthDayTimeCn(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return 2016.03.15
	 */
	public static String formatDateDot(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return 2016年09月13日
	 */
	public static String formatDateCn(long ms) {
		Date date = new Date(ms);
		return chineseDateFormat.format(date);
	}

	/**
	 * @param ms
	 * @return 2016-09-13
	 */
	public static String formatIsoDate(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * @param ms
	 * @return 5月2日的"05/02"
	 */
	public static String formatMonthSlashDayPadded(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("MM/dd");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * 将"2013-02-07 05:34:01" 转换成10位时间戳
	 */
	public static Integer parseTimestamp(String time) {
		// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form and reads it in the default zone.
		// Bad input is caught and leaves 0, which is also the value returned on failure.
		int ret = 0;
		try {
			Timestamp ts = Timestamp.valueOf(time);
			// 转成十位时间戳
			ret = (int) (ts.getTime() / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == 0)
			System.out.println("String转10位时间戳失败");
		return ret;
	}

	/**
	 * @param timestamp
	 * @return 12:08
	 */
	public static String formatSmartTime(long timestamp) {
		// Same-day and same-year checks use default-zone Calendars, and these formatters also use
		// the default zone, not timeZone.
		Calendar today = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		boolean isSameDay = isSameDay(today, cal);
		if (isSameDay) {
			SimpleDateFormat sfd = new SimpleDateFormat("HH:mm");
			return sfd.format(timestamp);
		} else {
			boolean isSameYear = today.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
			if (isSameYear) {
				SimpleDateFormat sfd = new SimpleDateFormat("M月d日 HH:mm");
				return sfd.format(timestamp);
			} else {
				SimpleDateFormat sfd = new SimpleDateFormat("yyyy年M月d日 HH:mm");
				return sfd.format(timestamp);
			}
		}

	}
	
	/**
	 * @param timestamp
	 * @return eg: '2016年12月1日 12:08'
	 */
	public static String formatFullDateCn(long timestamp) {
		// Year, month and day come from the default-zone Calendar, while the time part comes from
		// shortTimeFormat in timeZone.
		Calendar cal = calendarOf(timestamp);
		int todayDay = cal.get(Calendar.DATE);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		
		return year + "年" + month + "月" + todayDay + "日" + " " + formatShortTime(timestamp);
	}

	public static String encodedNowTimestamp() {
		// The decimal digits of the current epoch seconds are Base64-encoded. NO_WRAP keeps a line
		// break out of the result.
		return Base64.encodeToString((nowSeconds() + "").getBytes(), Base64.NO_WRAP);
	}

	public static Calendar calendarOf(long ms) {
		Date date = new Date(ms);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	public static String formatNowDateTime() {
		Date date = new Date();
		DateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	/**
	 * 计算经历了多少整天
	 */
	public static String formatDays(long time) {
		// time is in seconds and only whole days are counted. 90000 s gives 1, printed as "01".
		int day;

		day = (int) (time / 3600 / 24);

		String dd = day < 10 ? "0" + day : String.valueOf(day);

		return dd;
	}

	// 一月的第几天
	public static String formatDayOfMonth(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("dd");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	public static String formatHours(long time) {
		int hh;

		// Total hours are not wrapped at 24, so 90000 s gives "25".
		hh = (int) (time / 3600);
		String hs = hh < 10 ? "0" + hh : String.valueOf(hh);

		return hs;
	}

	/**
	 * 计算time时间中的分部分，取值范围是 00 - 59
	 */
	public static String minutesPart(long time) {
		// Whole hours are removed first, so 3725 s leaves 125 and gives "02".
		int m;
		int seconds = (int) (time / 3600);
		time = time - seconds * 3600;
		m = (int) (time / 60);

		String minute;
		if (m < 10) {
			minute = "0" + m;
		} else {
			minute = String.valueOf(m);
		}

		return minute;
	}

	/**
	 * @param ms
	 * @return 11:05
	 */
	public static String formatHourMinute(long ms) {
		Date date = new Date(ms);
		DateFormat sf = new SimpleDateFormat("HH:mm");
    	sf.setTimeZone(timeZone);
		return sf.format(date);
	}

	// 格式化时间显示
	public static String formatChatDateTime(long ms) {
		// 今天 19:20
		// 01.04 20:10
		// 2016.01.04 15:20

		Calendar timeCal = calendarOf(ms);
		// Month stays zero-based here because it is only compared, never printed. The fields use
		// the default zone and the text uses timeZone.
		int timeDay = timeCal.get(Calendar.DATE);
		int timeMonth = timeCal.get(Calendar.MONTH);
		int timeYear = timeCal.get(Calendar.YEAR);

		timeCal.setTime(new Date());
		int today = timeCal.get(Calendar.DATE);
		int month = timeCal.get(Calendar.MONTH);
		int year = timeCal.get(Calendar.YEAR);

		if (year == timeYear) {
			if (timeDay == today && timeMonth == month) {
				DateFormat sf = new SimpleDateFormat("HH:mm");
		    	sf.setTimeZone(timeZone);
				return "今天 " + sf.format(ms);
			} else {
				DateFormat sf = new SimpleDateFormat("MM.dd HH:mm");
		    	sf.setTimeZone(timeZone);
				return sf.format(ms);
			}
		} else {
			DateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	    	sf.setTimeZone(timeZone);
			return sf.format(ms);
		}
	}

	// 格式化时间范围: 2014.11.29 17:45 - 21:45
	public static String formatTimeRange(long fromMsec, long toMsec) {
		// The start is always printed in full. The end drops the parts it shares with the start:
		// same day gives only HH:mm, same year but a different day gives MM.dd HH:mm, and a
		// different year prints the full form.
		Calendar fromCal = calendarOf(fromMsec);
		int fromDay = fromCal.get(Calendar.DATE);
		int fromMonth = fromCal.get(Calendar.MONTH) + 1;
		int fromYear = fromCal.get(Calendar.YEAR);

		Calendar toCal = calendarOf(toMsec);
		int toDay = toCal.get(Calendar.DATE);
		int toMonth = toCal.get(Calendar.MONTH) + 1;
		int toYear = toCal.get(Calendar.YEAR);

		DateFormat sf2;
		DateFormat sf;
		if (fromYear == toYear) {
			sf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	    	sf2.setTimeZone(timeZone);
			if (fromMonth == toMonth) {
				if (fromDay == toDay) {
					sf = new SimpleDateFormat("HH:mm");
			    	sf.setTimeZone(timeZone);
				} else {
					sf = new SimpleDateFormat("MM.dd HH:mm");
			    	sf.setTimeZone(timeZone);
				}
			} else {
				sf = new SimpleDateFormat("MM.dd HH:mm");
		    	sf.setTimeZone(timeZone);
			}
		} else {
			sf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	    	sf2.setTimeZone(timeZone);

			sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	    	sf.setTimeZone(timeZone);
		}

		return sf2.format(fromMsec) + " - " + sf.format(toMsec);
	}

	// ---------------------------------------------------------------- the older app's forms

	/** A time of the older app's responses, epoch seconds as text, is today. */
	public static boolean isToday(String seconds) {
		// Long.parseLong throws NumberFormatException on text that is not a number. The value is
		// treated as seconds by the long overload.
		return isToday(Long.parseLong(seconds));
	}

	/** 2026-12-14, from epoch seconds as text. */
	public static String formatDate(String seconds) {
		// The text is epoch seconds, scaled to milliseconds before formatting.
		return formatDate(new Date(Long.parseLong(seconds) * 1000L));
	}

	/** 2026-12-14. */
	public static String formatDate(Date date) {
		return zoned("yyyy-MM-dd").format(date);
	}

	/** 12-14 09:30, from epoch seconds as text. */
	public static String formatDateL(String seconds) {
		return zoned("MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000L));
	}

	/** 2026-12-14 09:30. */
	public static String formatDateF(Date date) {
		return zoned("yyyy-MM-dd HH:mm").format(date);
	}

	/** 2026年12月14日. */
	public static String formatDateCN(Date date) {
		return zoned("yyyy年MM月dd日").format(date);
	}

	/**
	 * Builds a new formatter pinned to timeZone on each call, so no formatter instance is shared
	 * between callers.
	 */
	private static SimpleDateFormat zoned(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(timeZone);
		return f;
	}
}
