/*
 * Measures great-circle distance between two coordinates and looks up addresses through the Google
 * geocoding web service. GetDistance uses the haversine formula on a sphere of radius 6378137 m
 * and returns kilometres; the String overload only parses its text first. getLocationInfo(String)
 * geocodes an address on the calling thread and returns the raw JSON. The latitude/longitude
 * overload reverse-geocodes on a new thread and hands getAddress's result to an
 * IgetLocationLister.
 */
package com.pelvotec.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCDistance {

	private static final double EARTH_RADIUS = 6378137.0;

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * @param pLon
	 *            起點經度
	 * @param pLat
	 *            起點緯度
	 * @param qLon
	 *            終點經度
	 * @param qLat
	 *            終點緯度
	 * @return double 返回距離值以公里為單位
	 */
	public static double GetDistance(double pLon, double pLat, double qLon, double qLat) {
		double latdiff = rad(pLat) - rad(qLat);
		double londiff = rad(pLon) - rad(qLon);
		// Central angle in radians: 2 * asin(sqrt(sin²(dlat/2) + cos(lat1)cos(lat2)sin²(dlon/2))).
		// Two equator points 1 degree apart give 0.0174533 rad, which times the radius is
		// 111319.49 m, returned as 111.3195 km.
		double degree = Math.asin(Math.sqrt(Math.pow(Math.sin(latdiff / 2), 2)
				+ (Math.cos(rad(pLat)) * Math.cos(rad(qLat)) * Math.pow(Math
						.sin(londiff / 2), 2)))) * 2;
		double s = degree * EARTH_RADIUS;
		// Rounds the metres to four decimal places before converting to kilometres.
		double distance = Math.round(s * 10000) / 10000.0;
		return distance / 1000;
	}
	
	public static double GetDistance(double pLon, double pLat, String qLon, String qLat) {
		// Text that is not a number makes Double.valueOf throw NumberFormatException.
		double q1 = Double.valueOf(qLon);
		double q2 = Double.valueOf(qLat);
		return GetDistance(pLon, pLat, q1, q2);
	}

	public static String getAddress(JSONObject jsonObj) {
		String address = "";
		try {
			// Takes the first result only; a missing results key or an empty array throws
			// JSONException, which is caught so an empty string is returned.
			address = ((JSONArray) jsonObj.get("results")).getJSONObject(0)
					.getString("formatted_address");
			android.util.Log.i("getAddress", address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return address;
	}

	public static JSONObject getLocationInfo(String address) {
		StringBuilder stringBuilder = new StringBuilder();
		// The address is URL encoded before it is put into the query.
		HttpGet httpGet = new HttpGet(
				"http://maps.google.com/maps/api/geocode/json?address="
						+ android.net.Uri.encode(address) + "&sensor=false&language=zh-TW");
		HttpClient client = new DefaultHttpClient();

		try {
			// Network errors are swallowed and leave the builder empty; the empty text then fails
			// to parse and an empty JSONObject is returned.
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			InputStreamReader isr = new InputStreamReader(stream, "UTF-8");
			int b;
			// Decodes the reply as UTF-8, as the overload below does.
			while ((b = isr.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			client.getConnectionManager().shutdown();
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Runs on a new thread, so listener.getLocationInfo is called off the main thread. It is
	 * called with an empty string when the response does not parse as JSON.
	 */
	public static void getLocationInfo(final Double lng, final Double lat,
			final IgetLocationLister listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringBuilder stringBuilder = new StringBuilder();
				// The query puts latitude first, so lat goes before lng even though the method
				// takes lng first.
				HttpGet httpGet = new HttpGet(
						"http://maps.google.com/maps/api/geocode/json?latlng="
								+ String.valueOf(lat) + ","
								+ String.valueOf(lng)
								+ "&sensor=false&language=zh-TW");
				HttpClient client = new DefaultHttpClient();

				try {
					HttpResponse response = client.execute(httpGet);
					HttpEntity entity = response.getEntity();
					InputStream stream = entity.getContent();
					int b;
					InputStreamReader isr = new InputStreamReader(stream,
							"UTF-8");
					BufferedReader br = new BufferedReader(isr);
					while ((b = br.read()) != -1) {
						stringBuilder.append((char) b);
					}
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				} finally {
					client.getConnectionManager().shutdown();
				}
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(stringBuilder.toString());
					// A response that parses but has no results still reaches the listener as an
					// empty string, through getAddress.
					listener.getLocationInfo(getAddress(jsonObject));
				} catch (JSONException e) {
					e.printStackTrace();
					listener.getLocationInfo("");
				}

			}
		}).start();
	}

	/**
	 * Called once per request, on the background thread that made it.
	 */
	public interface IgetLocationLister {
		public void getLocationInfo(String address);
	}
}
