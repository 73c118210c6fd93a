package com.n.loader.core;

import android.graphics.Bitmap;

import com.n.loader.core.assist.ImageScaleType;
import com.n.loader.core.display.RoundedBitmapDisplayer;

/**
 * How ImageLoader shows a loaded picture: whether it is kept on disc, how it is scaled, its bitmap
 * config and the displayer that shapes it. Built with Builder.
 */
public final class DisplayImageOptions {

	final boolean cacheOnDisc;
	final ImageScaleType imageScaleType;
	final Bitmap.Config bitmapConfig;
	final RoundedBitmapDisplayer displayer;

	private DisplayImageOptions(Builder builder) {
		cacheOnDisc = builder.cacheOnDisc;
		imageScaleType = builder.imageScaleType;
		bitmapConfig = builder.bitmapConfig;
		displayer = builder.displayer;
	}

	public static class Builder {
		private boolean cacheOnDisc = false;
		private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
		private RoundedBitmapDisplayer displayer;

		/**
		 * Picasso keeps what it loads in the HTTP cache on disc, so this only records the wish.
		 */
		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public Builder imageScaleType(ImageScaleType imageScaleType) {
			this.imageScaleType = imageScaleType;
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		public Builder displayer(RoundedBitmapDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
