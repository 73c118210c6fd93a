/*
 * Mutable static settings shared process-wide: debug flag, Facebook app id, application key.
 */
package com.teltatro.qbonsdk.data;

public class ParamsSetting {
	public static boolean isDebug = false;
	public static String facebookAppId = "";
	public static String applicationKey = "";
}
