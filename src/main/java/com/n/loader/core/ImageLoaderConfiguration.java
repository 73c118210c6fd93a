package com.n.loader.core;

import android.content.Context;

import com.n.loader.cache.disc.naming.HashCodeFileNameGenerator;
import com.n.loader.cache.memory.impl.WeakMemoryCache;
import com.n.loader.core.assist.QueueProcessingType;

/**
 * ImageLoader's set-up, built with Builder: the context, the default display options and the
 * thread, cache and queue settings. Picasso, which does the loading, runs its own thread pool,
 * memory cache and disc cache, so only the context and the display options take effect; the rest
 * is kept as given.
 */
public final class ImageLoaderConfiguration {

	final Context context;
	final DisplayImageOptions defaultDisplayImageOptions;
	final int threadPriority;
	final WeakMemoryCache memoryCache;
	final boolean denyCacheImageMultipleSizesInMemory;
	final HashCodeFileNameGenerator discCacheFileNameGenerator;
	final QueueProcessingType tasksProcessingType;

	private ImageLoaderConfiguration(Builder builder) {
		context = builder.context;
		defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
		threadPriority = builder.threadPriority;
		memoryCache = builder.memoryCache;
		denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
		discCacheFileNameGenerator = builder.discCacheFileNameGenerator;
		tasksProcessingType = builder.tasksProcessingType;
	}

	public static class Builder {
		private final Context context;
		private DisplayImageOptions defaultDisplayImageOptions;
		private int threadPriority = Thread.NORM_PRIORITY - 1;
		private WeakMemoryCache memoryCache;
		private boolean denyCacheImageMultipleSizesInMemory = false;
		private HashCodeFileNameGenerator discCacheFileNameGenerator;
		private QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder threadPriority(int threadPriority) {
			this.threadPriority = threadPriority;
			return this;
		}

		public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
			this.defaultDisplayImageOptions = options;
			return this;
		}

		public Builder memoryCache(WeakMemoryCache memoryCache) {
			this.memoryCache = memoryCache;
			return this;
		}

		public Builder denyCacheImageMultipleSizesInMemory() {
			this.denyCacheImageMultipleSizesInMemory = true;
			return this;
		}

		public Builder discCacheFileNameGenerator(HashCodeFileNameGenerator generator) {
			this.discCacheFileNameGenerator = generator;
			return this;
		}

		public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
			this.tasksProcessingType = tasksProcessingType;
			return this;
		}

		public ImageLoaderConfiguration build() {
			if (defaultDisplayImageOptions == null) {
				defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
			}
			return new ImageLoaderConfiguration(this);
		}
	}
}
