/*
 * Sends a view-count request without blocking the caller. A new thread builds a query from the
 * account id, the device's unique id and the offer location id. It opens the connection and logs
 * the response code. Any exception is only printed, and the connection is disconnected in finally.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.SolomoUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionUtil {

	public static void callViewCount(final Context context, final long accountId, final long offerLocationId) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				HttpURLConnection http = null;
				try {
					Hlog.v("callViewCount");
					String params = "?" + "aid=" + accountId + "&did=" + SolomoUtil.getUniqueId(context) + "&oid="
							+ offerLocationId;
					Hlog.v("params ::" + params);
					URL url = new URL("http://api.vouchers.example/bcn" + params);
					http = (HttpURLConnection) url.openConnection();
					http.connect();
					Hlog.v("status is ::" + http.getResponseCode());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (http != null) {
						http.disconnect();
					}
				}

			}

		};

		thread.start();

	}

}
