/*
 * Persists reading statistics in the "readTime" preferences: per-slot session counters keyed by
 * slot label, accumulated open time, read count, last upload time and an activity name. Each key
 * is written with its own synchronous commit. cleanDate resets the tallies but keeps the send time
 * and activity name.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedReadManager {
	public static String T0_T8 = "0:00-8:00";
	public static String T8_T12 = "8:00-12:00";
	public static String T12_T14 = "12:00-14:00";
	public static String T14_T18 = "14:00-18:00";
	public static String T18_T22 = "18:00-22:00";
	public static String T22_T0 = "22:00-00:00";
	public static String APPREAD = "open_app";
	public static String APPCLOSE = "open_close";
	public static String SENDTIME = "send_time";
	public static String READCOUNT = "read_count";

	public static String ACTIVITY_NAME = "activityname";

	private Context context;
	public static SharedReadManager shares;
	private SharedPreferences shp;

	private SharedReadManager(Context context) {
		this.context = context;
		shp = this.context.getSharedPreferences("readTime",
				Context.MODE_PRIVATE);
	}

	/**
	 * Lazily created shared instance. The Context of the first call is the one kept.
	 */
	public static SharedReadManager getInstance(Context context) {
		if (shares == null) {
			shares = new SharedReadManager(context);
		}
		return shares;
	}

	public void putTime(String time_date, long time) {
		shp.edit().putLong(time_date, time).commit();
	}

	public long getTime(String time_date) {
		return shp.getLong(time_date, 0);
	}

	/**
	 * Adds the gap since the previous call's timestamp to the running total, then stores this
	 * timestamp. For example, a stored 1000 and a time of 6000 add 5000. When none is stored (0,
	 * also after cleanDate), the gap is 0.
	 */
	public void setArticleReadTime(long time) {
		long s = shp.getLong(APPREAD, 0);
		if(s==0){
			s=time;
		}
		long s1 = shp.getLong(APPCLOSE, 0);
		long s_d = time - s;
		shp.edit().putLong(APPCLOSE, s1 + s_d).commit();
		shp.edit().putLong(APPREAD, time).commit();
	}

	/**
	 * Integer division by 1000, so a total of 5999 gives 5.
	 */
	public long getArticleReadTime() {
		return shp.getLong(APPCLOSE, 0) / 1000;
	}

	public void setReadCount() {
		int s = shp.getInt(READCOUNT, 0);
		s = s + 1;
		shp.edit().putInt(READCOUNT, s).commit();
	}

	public Integer getReadCount() {
		return shp.getInt(READCOUNT, 0);
	}

	public void setSendTime(long time) {
		shp.edit().putLong(SENDTIME, time).commit();
	}

	public long getSendTime() {
		return shp.getLong(SENDTIME, 0);
	}

	public void setActivityName(String name) {
		shp.edit().putString(ACTIVITY_NAME, name).commit();
	}

	public String getActivityName() {
		return shp.getString(ACTIVITY_NAME, "main");
	}

	/**
	 * Puts 0 rather than removing keys, so getters read the same values as on a fresh install.
	 */
	public void cleanDate() {
		shp.edit().putLong(T0_T8, 0).commit();
		shp.edit().putLong(T8_T12, 0).commit();
		shp.edit().putLong(T12_T14, 0).commit();
		shp.edit().putLong(T14_T18, 0).commit();
		shp.edit().putLong(T18_T22, 0).commit();
		shp.edit().putLong(T22_T0, 0).commit();
		shp.edit().putLong(APPCLOSE, 0).commit();
		shp.edit().putLong(APPREAD, 0).commit();
		shp.edit().putInt(READCOUNT, 0).commit();
	}
}
