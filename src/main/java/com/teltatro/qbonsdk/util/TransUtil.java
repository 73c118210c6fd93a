/*
 * Static helpers that turn times and numbers into display values.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import com.teltatro.qbonsdk.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransUtil {
	/**
	 * Returns false only when date lies before a fixed built-in deadline; if parsing that deadline
	 * fails, it reports expired.
	 */
	public static boolean appIsExpire(long date) {
    	boolean isTimeOut = true;
    	
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dead = "2013-11-30 00:00:00"; 
			long deadTime = sdf.parse(dead).getTime(); 

			if (date < deadTime) { 
				isTimeOut = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return isTimeOut;
    }

	/**
	 * Whole days left, truncated: 2.5 days gives "2", any positive remainder up to one day gives "
	 * < 1 ", and a passed deadline gives the localized out-of-deadline text.
	 */
	public static String calculateDays(Context context, long dateline) {
		String diffDays = "";
		long diffTime =  (dateline - System.currentTimeMillis()) / 1000;

		if (diffTime <= 0) {		// Out deadline
			diffDays = context.getString(R.string.qbon_wallet_detail_out_deadline);
		} else if (diffTime <= 24 * 60 * 60) { // Less a day
			diffDays = " < 1 ";
		} else {
			diffDays = String.valueOf((diffTime/24/60/60));
		}
		return diffDays;
	}
	
	/**
	 * new BigDecimal(double) keeps the exact binary value, so a halfway case such as 2.675 rounds
	 * to 2.67.
	 */
	public static String getRound(int place, double num) {
		BigDecimal ret = new BigDecimal(num);
		
		return String.valueOf(ret.setScale(place, BigDecimal.ROUND_HALF_UP));
	}
	
	//轉換毫秒數時間到標準日期格式
    public static String millionSecondToDateString(Long millinSeconds) {
    	// Formats in the default time zone, with two spaces between date and time.
    	String strdate = null;
    	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
    	final Date mDate = new Date(millinSeconds);
    	strdate = format.format(mDate);
		return strdate;
    }
	
	/**
	 * Divides by the font scaled density and then also by 1.3, so the result is smaller than the
	 * plain px-to-sp value.
	 */
	public static float px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return pxValue / fontScale / 1.3f;
	}

}
