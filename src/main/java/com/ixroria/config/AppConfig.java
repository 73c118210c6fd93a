package com.ixroria.config;

/**
 * The legacy screens' build switches. The callers read the one debug or test switch under several
 * names; all are off in this build.
 */
public final class AppConfig {
	public static boolean isTestMode = false;
	public static boolean debug = false;
	public static boolean enabled = false;
	public static boolean openLog = false;
	public static boolean FET_LOG = false;
	public static boolean silentMode = false;
	public static boolean isDebugMode = false;
	public static boolean isDebug = false;
	public static boolean flag = false;
	public static boolean debugMode = false;

	private AppConfig() {}
}
