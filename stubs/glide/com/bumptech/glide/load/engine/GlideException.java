package com.bumptech.glide.load.engine;

/** Stand-in for Glide's GlideException (Glide 4.16 is not served here): why a load failed. */
public final class GlideException extends Exception {
	public GlideException(String message, Throwable cause) {
		super(message, cause);
	}
}
