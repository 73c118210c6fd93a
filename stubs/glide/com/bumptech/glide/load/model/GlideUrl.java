package com.bumptech.glide.load.model;

/** Stand-in for Glide's GlideUrl (Glide 4.16 is not served here): an image address as a request model. */
public class GlideUrl {
	private final String url;

	public GlideUrl(String url) {
		this.url = url;
	}

	public String toStringUrl() {
		return url;
	}

	@Override
	public String toString() {
		return url;
	}
}
