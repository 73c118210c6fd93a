/*
 * Writes events with reminders into the device calendar through the calendar content provider, and
 * deletes them by matching their text and start time. The static block picks the provider URIs
 * once by SDK level: 8 and above use the com.android.calendar authority, older levels the calendar
 * authority. Both insert methods read the id of the first calendar the query returns, insert the
 * event, parse the new event id from the returned URI and then insert one reminder for it. The
 * delete methods rebuild the description with getFreeCourseReservationDescription or
 * getStoreReservationDescription and match it exactly.
 */
package com.pelvotec.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.pelvotec.data.HardCodeWording;

import java.util.Date;
import java.util.TimeZone;

public class GoogleCalendar
{
	private static String calanderURL 		= "";
	private static String calanderEventURL 	= "";
	private static String calanderRemiderURL = "";
	
	static {
		// Build.VERSION.SDK is a string, hence the parse.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			calanderURL 		= "content://com.android.calendar/calendars";
			calanderEventURL 	= "content://com.android.calendar/events";
			calanderRemiderURL 	= "content://com.android.calendar/reminders";
		} else {
			calanderURL 		= "content://calendar/calendars";
			calanderEventURL 	= "content://calendar/events";
			calanderRemiderURL 	= "content://calendar/reminders";
		}
	}

	
	/**
	 * Adds an event to the first calendar returned by the query, or with an empty calendar_id when
	 * there is none. A device with no calendar provider (the query returns null) gets no event.
	 */
	public static void inputEvent(Context context, String name, String des, long start, long end){
		Uri calanerUri = getCalendarURL();
		
		Cursor managedCursor = context.getContentResolver().query(calanerUri, null, null, null, null);
		if (managedCursor == null) {
			return;
		}
		
		String calID = "";
		//取得使用者第一個行事曆
		if (managedCursor.getCount() > 0) {
			managedCursor.moveToFirst();
			int idDisplayColumn = managedCursor.getColumnIndex("_id");
			calID = managedCursor.getString(idDisplayColumn);
		}
		 // 新增一則 Event，並取得該 Event 的 URI
        ContentValues cv = new ContentValues();
        
        cv.put("title", name);
        cv.put("description", des);
        cv.put("calendar_id", calID);
        managedCursor.close();
        
        cv.put("dtstart", start);
        cv.put("dtend", end);
        // hasAlarm 1 marks the event as having the reminder inserted below.
        cv.put("hasAlarm", 1);
        String timeZone = TimeZone.getTimeZone("Asia/Taipei").getID();
        cv.put("eventTimezone", timeZone);
        
        Uri event = context.getContentResolver().insert(Uri.parse(calanderEventURL), cv);
        // insert returns null on failure; no reminder is added then.
        if (event == null) {
            return;
        }
        // The new row id is the last path segment of the returned URI.
        long    evetnID = Long.parseLong(event.getLastPathSegment());
        
        // 建立提醒
        cv = new ContentValues();
        cv.put("event_id", evetnID);
        
        Date startDate = new Date(start);
        // Noon of the day before the start, in the device's default time zone even though the
        // event is stored in Asia/Taipei. Day 1 minus 1 gives day 0, which Date rolls back to the
        // last day of the previous month.
        Date endDate = new Date(startDate.getYear(),startDate.getMonth(),startDate.getDate()-1,12,0);
        // Minutes from that noon to the start: a 09:30 start is 21.5 hours later, so 1290 minutes.
        cv.put("minutes", (startDate.getTime()-endDate.getTime())/60000);
        
        context.getContentResolver().insert(Uri.parse(calanderRemiderURL), cv);

    }
	
	public static Uri getCalendarURL(){
		return Uri.parse(calanderURL);
	}
	
	/**
	 * Same as inputEvent, but with a fixed reminder one day (1440 minutes) before and the alert
	 * method. Returns the new event id, or -1 when there is no calendar provider or the insert fails.
	 */
	public static long inputPaymentEvent(Context context, String name, long start, long end){
		Uri calanerUri = getCalendarURL();
		Cursor managedCursor = context.getContentResolver().query(calanerUri, null, null, null, null);
		if (managedCursor == null) {
			return -1;
		}
		
		String calID = "";
		
		//取得使用者第一個行事曆
		if (managedCursor.getCount() > 0) {
			managedCursor.moveToFirst();
			int idDisplayColumn = managedCursor.getColumnIndex("_id");
			calID = managedCursor.getString(idDisplayColumn);
		}
		 // 新增一則 Event，並取得該 Event 的 URI
        ContentValues cv = new ContentValues();
        
        cv.put("title", name);
        cv.put("calendar_id", calID);
        managedCursor.close();
        
        cv.put("dtstart", start);
        cv.put("dtend", end);
        cv.put("hasAlarm", 1);
        String timeZone = TimeZone.getTimeZone("Asia/Taipei").getID();
        cv.put("eventTimezone", timeZone);
        
        Uri event = context.getContentResolver().insert(Uri.parse(calanderEventURL), cv);
        // insert returns null on failure; no reminder is added then.
        if (event == null) {
            return -1;
        }
        long evetnID = Long.parseLong(event.getLastPathSegment());
        
        // 建立提醒
        cv = new ContentValues();
        cv.put("event_id", evetnID);
        
        //提醒模式設定為通知
        cv.put("method", CalendarContract.Reminders.METHOD_ALERT);
        //提前1天提醒
        cv.put("minutes", 24 * 60);
        
        context.getContentResolver().insert(Uri.parse(calanderRemiderURL), cv);
        
        return evetnID;
    }
	
	public static void deleteFreeCourseReservationEvent(Context context, 
			String startDate, String storeName, Long startTime) {
		String description = getFreeCourseReservationDescription(storeName);
		ContentResolver contentResolver = context.getContentResolver();
		// Matches the title against the startDate argument, the rebuilt description, and dtstart
		// as milliseconds in text; no calendar_id is given, so a match in any calendar is deleted.
		contentResolver.delete(Uri.parse(calanderEventURL), CalendarContract.Events.TITLE +"=? and " + 
				CalendarContract.Events.DESCRIPTION + "=? and " + 
				CalendarContract.Events.DTSTART+"=?", 
				new String[] { startDate, description, String.valueOf(startTime) } );
	}
	
	public static String getFreeCourseReservationDescription(String storeName) {
		// String.valueOf turns a null first wording into the text null instead of throwing.
		return new StringBuilder(String.valueOf(HardCodeWording.BOOKING_LESSON_INFO_1)).append(storeName).append(HardCodeWording.BOOKING_LESSON_INFO_2).toString();
	}
	
	public static void deleteStoreReservationEvent(Context context, 
			String storeName, String branchName, String reserveStatus, Long startTime) {
		String description = getStoreReservationDescription(storeName, branchName, reserveStatus);
		ContentResolver contentResolver = context.getContentResolver();
		// Matches only description and start time, so any event with both values is deleted
		// whatever its title.
		contentResolver.delete(Uri.parse(calanderEventURL), CalendarContract.Events.DESCRIPTION + "=? and " + 
				CalendarContract.Events.DTSTART+"=?", 
				new String[] {  description, String.valueOf(startTime) } );
	}
	
	public static String getStoreReservationDescription(String storeName, String branchName, String reserveStatus) {
		// Joins four fixed wordings around store, branch and status; the result must equal the
		// stored description exactly for deleteStoreReservationEvent to match.
		return new StringBuilder(String.valueOf(HardCodeWording.BOOKING_STORE_INFO_1)).append(storeName).append(HardCodeWording.BOOKING_STORE_INFO_2).
				append(branchName).append(HardCodeWording.BOOKING_STORE_INFO_3).append(reserveStatus).
				append(HardCodeWording.BOOKING_STORE_INFO_4).toString();
	}
}
