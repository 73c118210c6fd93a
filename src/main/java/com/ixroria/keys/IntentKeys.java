package com.ixroria.keys;

/** Keys of the extras the legacy screens hand each other. */
public final class IntentKeys {
	public static final String COMMUNICATION = "communication";
	public static final String DATA = "data";
	public static final String INDEX = "index";
	public static final String MSISDN = "msisdn";
	public static final String PHONE_NUMBER = "phoneNumber";

	private IntentKeys() {}
}
