package com.pelvotec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.TextFitSize;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * Helpers of the legacy screens: resources, text sizes on the 640-wide design, masking, amounts,
 * phone checks and the device's network and GPS state.
 */
public class Tool {

	public static Drawable readDrawable(Context context, int resId) {
		return context.getDrawable(resId);
	}

	/**
	 * Decodes a bitmap resource as RGB_565; a resource that is no bitmap gives null.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A text size given on the 640-pixel-wide design, in sp for this screen.
	 */
	public static float getFreeTextSize(Context context, int size) {
		return TextFitSize.setTextSizeFitSp(context, size);
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * Masks the 5th to 7th characters: "0912345678" gives "0912***678". Null, "" and "null" give "".
	 */
	public static String setHiddString(String text) {
		if (text == null || text.length() == 0 || "null".equals(text)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text);
		for (int i = 4; i < 7 && i < sb.length(); i++) {
			sb.setCharAt(i, '*');
		}
		return sb.toString();
	}

	/**
	 * Masks a name: one character stays, two or three hide the second ("王小明" gives "王*明"), longer
	 * names keep the first two. Null and "null" give "".
	 */
	public static String setHiddNameString(String name) {
		if (name == null || "null".equals(name)) {
			return "";
		}
		int length = name.length();
		if (length <= 1) {
			return name;
		}
		StringBuilder sb = new StringBuilder(name);
		if (length <= 3) {
			sb.setCharAt(1, '*');
		} else {
			for (int i = 2; i < length; i++) {
				sb.setCharAt(i, '*');
			}
		}
		return sb.toString();
	}

	/**
	 * An amount with thousands separators, keeping its decimals: "1500" gives "1,500", "-1234.5"
	 * gives "-1,234.5". Text that is no number comes back as it is; null gives "".
	 */
	public static String fmtMicrometer(String text) {
		if (text == null) {
			return "";
		}
		try {
			BigDecimal value = new BigDecimal(text.trim().replace(",", ""));
			DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
			int scale = Math.max(value.scale(), 0);
			format.setMinimumFractionDigits(scale);
			format.setMaximumFractionDigits(scale);
			return format.format(value);
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/**
	 * Drops line breaks and tabs from text that comes from the server. Null gives "".
	 */
	public static String removeSpecialChar(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("[\\r\\n\\t]", "");
	}

	/**
	 * Checks a phone number typed into view. Gives "ok" when it is valid, or when it is still the
	 * masked own number the view was given as its tag; otherwise the message to show. A mobile
	 * number has 10 digits starting with 09; another phone 9 or 10 digits.
	 */
	public static String checkCellPhone(String number, View view, boolean isMobile) {
		if (number == null) {
			number = "";
		}
		if (view != null && view.getTag() != null && number.length() > 0 && number.equals(view.getTag())) {
			return "ok";
		}
		if (isMobile) {
			if (!number.matches("\\d{10}")) {
				return HardCodeWording.ENTER_10_PHONE_NUMBER;
			}
			if (!number.startsWith("09")) {
				return HardCodeWording.INITIAL_09_PHONE_NUMBER;
			}
			return "ok";
		}
		if (!number.matches("\\d{9,10}")) {
			return HardCodeWording.CHECK_PHONE;
		}
		return "ok";
	}

	/**
	 * The values of object's public getters, keyed by the name after "get" (getTopic gives "Topic").
	 * Null values are left out.
	 */
	public static HashMap<String, String> apiParamsMap(Object object)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Method method : object.getClass().getMethods()) {
			String name = method.getName();
			if (name.length() > 3 && name.startsWith("get") && method.getParameterTypes().length == 0
					&& !Modifier.isStatic(method.getModifiers()) && !"getClass".equals(name)) {
				Object value = method.invoke(object);
				if (value != null) {
					map.put(name.substring(3), String.valueOf(value));
				}
			}
		}
		return map;
	}

	public static boolean haveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isGPSEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
