package net.peltarel.android.licensing;

import android.content.SharedPreferences;

/** The licence check's preferences, each value kept through an {@link Obfuscator}. */
class PreferenceObfuscator {
	private final SharedPreferences preferences;
	private final Obfuscator obfuscator;
	private SharedPreferences.Editor editor;

	PreferenceObfuscator(SharedPreferences preferences, Obfuscator obfuscator) {
		this.preferences = preferences;
		this.obfuscator = obfuscator;
	}

	void putString(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, obfuscator.obfuscate(value, key));
	}

	/** A value that does not read back counts as missing. */
	String getString(String key, String defaultValue) {
		String stored = preferences.getString(key, null);
		if (stored == null) {
			return defaultValue;
		}
		try {
			return obfuscator.unobfuscate(stored, key);
		} catch (Obfuscator.ValidationException e) {
			return defaultValue;
		}
	}

	void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
