package net.peltarel.android.licensing;

/** Base64 for the licence check's keys and stored values. */
final class Base64 {
	private Base64() {}

	static byte[] decode(String text) throws Base64DecoderException {
		try {
			return java.util.Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}

	static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
