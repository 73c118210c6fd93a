package net.peltarel.android.licensing;

/** Hides the licence check's stored values from a reader of the preferences file. */
public interface Obfuscator {
	/** [key] is the preference the value is stored under. */
	String obfuscate(String original, String key);

	/** Gives back the original value, or throws when the stored value was not written for this key. */
	String unobfuscate(String obfuscated, String key) throws ValidationException;

	class ValidationException extends Exception {
		public ValidationException(String message) {
			super(message);
		}
	}
}
