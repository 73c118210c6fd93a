package net.peltarel.android.licensing;

/** Text that is not Base64. */
public class Base64DecoderException extends Exception {
	public Base64DecoderException(String message) {
		super(message);
	}
}
