package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Option;

/**
 * Stand-in for Glide's DownsampleStrategy (Glide 4.16 is not served here): whether a decoded image
 * may be scaled down to the size asked for. OPTION is the request option that holds it.
 */
public final class DownsampleStrategy {
	public static final DownsampleStrategy NONE = new DownsampleStrategy(false);
	public static final DownsampleStrategy AT_MOST = new DownsampleStrategy(true);
	public static final DownsampleStrategy DEFAULT = AT_MOST;
	public static final Option<DownsampleStrategy> OPTION =
			Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);

	private final boolean scalesDown;

	private DownsampleStrategy(boolean scalesDown) {
		this.scalesDown = scalesDown;
	}

	public boolean scalesDown() {
		return scalesDown;
	}
}
