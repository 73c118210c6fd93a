package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for Glide's RequestListener (Glide 4.16 is not served here): told when a load fails or
 * ends; returning true keeps the request from handing the result to its target.
 */
public interface RequestListener<R> {
	boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

	boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
			boolean isFirstResource);
}
