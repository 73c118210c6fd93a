/*
 * A background CountThread sleeps one second, then posts an empty message to a Handler bound to
 * the constructing thread's Looper. The handler recomputes the seconds left until dateLine from
 * the wall clock and hands NotifyBack a map of days, zero-padded hours, minutes and seconds, and
 * the total. Because each tick reads the clock, late ticks do not make the count drift.
 */
package com.teltatro.qbonsdk.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/*
 * Counts down to a deadline, notifying once per second after start().
 * Call stop() to end the count thread.
 */
public class TimeCountUtil {
	public final long DAY_SECONDS = 24 * 60 * 60;
	public final long HOUR_SECONDS = 60 * 60;
	public final long MINUTE_SECONDS = 60;
	
	public static String KEY_DAY = "day";
	public static String KEY_HOUR = "hour";
	public static String KEY_MINUTE = "minute";
	public static String KEY_SECOND = "second";
	public static String KEY_COUNT_SECOND = "totalsecond";
	
	/**
	 * Volatile so the count thread sees a stop from another thread; the flag is checked before
	 * each sleep, so one more tick can arrive after stop.
	 */
	volatile boolean isStop;
	long dateLine = 0;
	NotifyBack notifyBack;
	Handler countHandler;
	CountThread countThread;
	
	public TimeCountUtil(long expiredDate, NotifyBack notifyBack) {
		countHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				long now = System.currentTimeMillis();
				
				// Integer division truncates; once the deadline has passed the total and its parts
				// turn negative.
				long lastSeconds = (dateLine - now) / 1000;
				
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put(KEY_COUNT_SECOND, String.valueOf(lastSeconds));
				
				// Example: 90061 seconds gives day 1, remainder 3661 gives hour "01", remainder 61
				// gives minute "01" and second "01".
				long day = lastSeconds / DAY_SECONDS;
				hashMap.put(KEY_DAY, String.valueOf(day));
				
				long hr = (lastSeconds % DAY_SECONDS);
				String hour = String.valueOf(hr / HOUR_SECONDS);
				// Hours, minutes and seconds are padded to two digits; days are not.
				hour = hour.length() < 2 ? "0" + hour : hour;
				hashMap.put(KEY_HOUR, hour);
				
				long min = (hr % HOUR_SECONDS);
				String minute = String.valueOf(min / MINUTE_SECONDS);
				minute = minute.length() < 2 ? "0" + minute : minute;
				hashMap.put(KEY_MINUTE, String.valueOf(minute));
				
				String second = String.valueOf((min % MINUTE_SECONDS));
				second = second.length() < 2 ? "0" + second : second;
				hashMap.put(KEY_SECOND, String.valueOf(second));
				
				if (TimeCountUtil.this.notifyBack != null) {
					TimeCountUtil.this.notifyBack.onNotify(hashMap);
				}
			}
		};
		
		this.dateLine = expiredDate;
		countThread = new CountThread();
		this.notifyBack = notifyBack;
	}
	
	/**
	 * A Thread can be started only once, so a second start throws and each instance counts down a
	 * single time.
	 */
	public void start() {
		countThread.start();
	}
	
	public void stop() {
		isStop = true;
	}
	
	class CountThread extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					if (!isStop) {
						Thread.sleep(1000);
						countHandler.sendEmptyMessage(0);
					} else {
						break;
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public interface NotifyBack {
		public void onNotify(HashMap<String, String> timeHashMap);
	}
}
