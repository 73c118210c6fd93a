package com.bumptech.glide.load;

/**
 * Stand-in for Glide's Option (Glide 4.16 is not served here): a named option of a request, with a
 * default value.
 */
public final class Option<T> {
	private final String key;
	private final T defaultValue;

	private Option(String key, T defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public static <T> Option<T> memory(String key, T defaultValue) {
		return new Option<>(key, defaultValue);
	}

	public T getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String toString() {
		return "Option{key='" + key + "'}";
	}
}
