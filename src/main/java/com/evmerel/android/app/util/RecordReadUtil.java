/*
 * Records which of six fixed time-of-day slots reading sessions fall in, and uploads the tallies.
 * setStart_time caches the start's slot, then saveTime(end) adds one to the persisted counter of
 * each slot the session touches, through SharedReadManager. sendTime uploads those counters with
 * the stored open time and read count once enough time has passed since the last successful
 * upload. On success it resets them.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.util.Log;

import com.evmerel.android.api.BVHttpAPIControl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordReadUtil  {

	public static RecordReadUtil rec;
	private SharedReadManager manager;
	/**
	 * 1-based slot of start_time as returned by getIndex. 0 means the time matched no slot, and
	 * saveTime then records nothing.
	 */
	private int index;
	/**
	 * The labels double as preference keys for the slot counters, so they must match the T*
	 * constants that SharedReadManager.cleanDate resets.
	 */
	private String[] dates;
	private long start_time;
	/**
	 * Parsed "HH:mm" strings become Dates on the epoch day, so getIndex compares only times of
	 * day.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

	private RecordReadUtil(Context context) {
		manager = SharedReadManager.getInstance(context);
		dates = new String[6];
		dates[0] = "0:00-8:00";
		dates[1] = "8:00-12:00";
		dates[2] = "12:00-14:00";
		dates[3] = "14:00-18:00";
		dates[4] = "18:00-22:00";
		dates[5] = "22:00-00:00";
	}

	public static RecordReadUtil getInstance(Context context) {
		if (rec == null) {
			rec = new RecordReadUtil(context);
		}
		return rec;
	}

	public long getStart_time() {
		return start_time;
	}

	/**
	 * Call this before saveTime, which relies on the index cached here.
	 */
	public void setStart_time(long start_time) {
		this.start_time = start_time;
		index = getIndex(start_time);
	}

	public void saveTime(long end_time) {

		long l = end_time - start_time;
		int x_d = getIndex(end_time);
		// c is the number of slots strictly between start and end. It is -1 for the same slot and
		// 0 for adjacent slots. It is larger when slots are skipped, and below -1 when the end
		// slot is earlier, as after midnight.
		int c = x_d - index - 1;
		if (index == 0 || x_d == 0) {
			return;
		}
		String time = dates[index - 1];
		String time1 = dates[x_d - 1];
		String[] dateArr = time.split("-");
		String[] dateArr1 = time1.split("-");
		if (c == -1) {
			try {
				long tt = sdf.parse(dateArr[1]).getTime();
				l = end_time - start_time;
				long count_time = manager.getTime(time);
				count_time++;
				manager.putTime(time, count_time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (c == 0) {

			try {
				long t = sdf.parse(dateArr[1]).getTime();
				l = t - start_time;
				manager.putTime(time, manager.getTime(time) + 1);
				l = end_time - t;
				manager.putTime(time1, manager.getTime(time1) + 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		else {

			// Array positions index..x_d-2 are the slots strictly between the two ends. For
			// example, start 10:00 (slot 2) and end 19:00 (slot 5) give c = 2, so 12:00-14:00 and
			// 14:00-18:00 are counted here and both ends below. Below -1 the loop is skipped.
			for (int i = index; i < x_d - 1; i++) {
				String dat = dates[i];
				String[] dats = dat.split("-");
				try {
					long tt = sdf.parse(dats[0]).getTime();
					long ttt = sdf.parse(dats[1]).getTime();
					manager.putTime(dat, manager.getTime(dat) + 1);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			try {
				long t = sdf.parse(dateArr[1]).getTime();
				l = t - start_time;
				long tt = sdf.parse(dateArr1[0]).getTime();
				l = end_time - tt;
				manager.putTime(time, manager.getTime(time) + 1);
				manager.putTime(time1, manager.getTime(time1) + 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the 1-based slot whose start is strictly before the time and whose end is after it,
	 * or 0 if there is none; 13:30 gives 3. An exact slot start such as 08:00 or 00:00 matches no
	 * slot and gives 0.
	 */
	public int getIndex(long time) {

		int x = 0;
		Date da = new Date(time);
		for (int i = 0; i < dates.length; i++) {

			String currentDate = sdf.format(da);
			String[] dateArr = dates[i].split("-");
			try {
				Date currDate = sdf.parse(currentDate);
				Date startDate = sdf.parse(dateArr[0]);
				Date endDate = sdf.parse(dateArr[1]);
				// The last slot ends at 00:00, which is not after 22:00, so the second test lets
				// any time after 22:00 match it; 23:15 gives 6.
				if (currDate.after(startDate) && (currDate.before(endDate) || !endDate.after(startDate))) {
					x = i + 1;
					return x;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return x;
	}

	public void sendTime(long time) {

		long send_time = manager.getSendTime();
		int i = (int) manager.getTime(dates[0]);
		int i1 = (int) manager.getTime(dates[1]);
		int i2 = (int) manager.getTime(dates[2]);
		int i3 = (int) manager.getTime(dates[3]);
		int i4 = (int) manager.getTime(dates[4]);
		int i5 = (int) manager.getTime(dates[5]);
		// roughly ten days, in milliseconds
		if (time - send_time > 889032704L) {
			int open_time = (int) manager.getArticleReadTime();
			int read_time_0 = (int) manager.getTime(dates[0]);
			int read_time_8 = (int) manager.getTime(dates[1]);
			int read_time_12 = (int) manager.getTime(dates[2]);
			int read_time_14 = (int) manager.getTime(dates[3]);
			int read_time_18 = (int) manager.getTime(dates[4]);
			int read_time_22 = (int) manager.getTime(dates[5]);
			int read_count = manager.getReadCount();
			BVHttpAPIControl.newInstance().syncUserDate(
					read_time_0, read_time_8, read_time_12, read_time_14,
					read_time_18, read_time_22, open_time, read_count,
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							if ("connection timed out".equals(content)) {

							}

						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							Log.e("true", content);
							// Only a successful reply moves the send time and clears the tallies.
							// After a failure both stay, so a later call tries again.
							manager.setSendTime(System.currentTimeMillis());
							manager.cleanDate();

						}
					});
		}
	}

	/**
	 * True only during the minutes 08:00, 12:00, 14:00, 18:00 and 22:00 of the current time, which
	 * are the slot starts other than 0:00.
	 */
	public boolean isZhendian() {

		boolean zhendian = false;
		String nam = sdf.format(new Date(System.currentTimeMillis()));
		if (nam.equals("08:00")||nam.equals("12:00")||nam.equals("14:00")||nam.equals("18:00")||nam.equals("22:00")) {
			zhendian=true;
		}
		return zhendian;
	}
}
