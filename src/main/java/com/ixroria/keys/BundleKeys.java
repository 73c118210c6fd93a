package com.ixroria.keys;

/** Bundle keys under their other name; the phone number is read back as {@link IntentKeys#MSISDN}. */
public final class BundleKeys {
	public static final String PHONE = IntentKeys.MSISDN;

	private BundleKeys() {}
}
