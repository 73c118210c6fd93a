package com.ixroria.config;

/**
 * The legacy screens' build switches. The callers read the one debug or test switch under several
 * names; all are off in this build. showDoubleWinPrompt is no switch but a flag of the run.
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
	/** Whether the e-invoice home may still offer the double-win prompt; it offers it once a run, then clears this. */
	public static boolean showDoubleWinPrompt = true;

	private AppConfig() {}
}
