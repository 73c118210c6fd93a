/*
 * Static helpers that build request data: a hashed device fingerprint, the app version code, a
 * local IP address and comma-joined id lists, plus permission, feature and email checks and
 * distance conversion. getUniqueId hashes the telephony id from getDeviceId, or, when isNull finds
 * it empty, the MAC address joined to the secure Android id, so the permission checks choose which
 * source is hashed.
 */
package com.teltatro.qbonsdk.solomo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Patterns;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.List;

public class SolomoUtil {
	/**
	 * Returns null, not an empty string, for a null or empty list; null elements are skipped, so
	 * [1, null, 3] gives "1,3" and a list of only nulls gives "".
	 */
	public static String commaSeparateLongs(List<Long> list) {
		if (list == null || list.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Long l : list) {
			if (l != null)
				sb.append(Long.toString(l)).append(",");
		}
		// Removes the trailing comma the loop leaves; the guard matters when every element was
		// null and nothing was appended.
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	public static String getAppVersion(Context context) {
		String appVersion = "";
		try {
			// Takes the integer versionCode, not the version name; the result stays empty if the
			// package lookup fails.
			appVersion = String.valueOf(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return appVersion;
	}

	private static String getDeviceId(Context context) {
		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = "";
		// Without READ_PHONE_STATE the id stays empty, which sends getUniqueId to its MAC plus
		// Android id source.
		if (isPermissionExist(context, "android.permission.READ_PHONE_STATE")) {
			deviceID = tManager.getDeviceId();
		}
		return deviceID;
	}
	
	public static String getDeviceIp() {
		try {
			for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces(); networkInterfaces.hasMoreElements();) {
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses
						.hasMoreElements();) {
					InetAddress inetAddress = inetAddresses.nextElement();
					// Returns the first non-loopback address in enumeration order, IPv4 or IPv6;
					// empty string if none is found or a SocketException occurs.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String macAddress = "";
		if (isPermissionExist(context, "android.permission.ACCESS_WIFI_STATE")) {
			macAddress = wm.getConnectionInfo().getMacAddress();
		}
		return macAddress;
	}

	public static String getUniqueId(Context context) {
		String deviceId = getDeviceId(context);

		if (isNull(deviceId)) {
			deviceId = getMacAddress(context) + Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
		md.update(deviceId.getBytes(), 0, deviceId.length());
		byte[] digest = md.digest();
		String hexString = new String();
		for (int i = 0; i < digest.length; i++) {
			// Masking to 0..255 keeps negative bytes from sign-extending; values up to 15 get a
			// leading zero, e.g. 0x0a becomes "0a", so the 16 MD5 bytes give 32 hex characters.
			int b = 0xff & digest[i];
			if (b <= 0xf) {
				hexString += "0";
			}
			hexString += Integer.toHexString(b);
		}
		return hexString.toUpperCase();
	}

	public static boolean isHardwareExist(Context context, String permissionString) {
		// The string is handed to hasSystemFeature, so it must be a system feature name.
		return context.getPackageManager().hasSystemFeature(permissionString);
	}

	public static final boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isPermissionExist(Context context, String permissionString) {
		int res = context.checkCallingOrSelfPermission(permissionString);
		return res == PackageManager.PERMISSION_GRANTED;
	}

	public static final boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public static double kmToMile(double kilometers) {
		// For example, 10 km gives 6.2 miles.
		return 0.62 * kilometers;
	}

	public static double mileToKm(double miles) {
		// For example, 5 miles give 8.05 km.
		return 1.61 * miles;
	}
}
