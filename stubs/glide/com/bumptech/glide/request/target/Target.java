package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's Target (Glide 4.16 is not served here): what a request hands the placeholder,
 * the loaded image or the error drawable to. SIZE_ORIGINAL asks for the image's own size.
 */
public interface Target<R> {
	int SIZE_ORIGINAL = Integer.MIN_VALUE;

	void onLoadStarted(Drawable placeholder);

	void onLoadFailed(Drawable errorDrawable);

	void onResourceReady(R resource);
}
