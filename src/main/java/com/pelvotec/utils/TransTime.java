package com.pelvotec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time rules of bookings and lessons.
 */
public class TransTime {

	/** Working days before a booking within which it can no longer be cancelled. */
	static final int CANCEL_WORKING_DAYS = 2;

	/**
	 * Whether a booking on date ("yyyy/MM/dd" or "yyyy-MM-dd") at time ("HH:mm") is within two
	 * working days (Saturdays and Sundays don't count) from now, or already past.
	 */
	public static boolean isOutOfTime(String date, String time) throws ParseException {
		return isOutOfTime(date, time, new Date());
	}

	static boolean isOutOfTime(String date, String time, Date now) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
		format.setLenient(false);
		Date booking = format.parse(date.trim().replace('-', '/') + " " + time.trim());
		Calendar deadline = Calendar.getInstance();
		deadline.setTime(booking);
		int workingDays = 0;
		while (workingDays < CANCEL_WORKING_DAYS) {
			deadline.add(Calendar.DATE, -1);
			int day = deadline.get(Calendar.DAY_OF_WEEK);
			if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
				workingDays++;
			}
		}
		return !now.before(deadline.getTime());
	}
}
