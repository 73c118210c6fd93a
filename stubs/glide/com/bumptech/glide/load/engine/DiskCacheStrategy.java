package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's DiskCacheStrategy (Glide 4.16 is not served here): whether a downloaded image
 * is kept in the disk cache. This stand-in caches the fetched data only, so DATA, ALL, AUTOMATIC and
 * RESOURCE all keep it and NONE keeps nothing.
 */
public final class DiskCacheStrategy {
	public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true);
	public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false);
	public static final DiskCacheStrategy DATA = new DiskCacheStrategy(true);
	public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy(true);
	public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy(true);

	private final boolean cachesData;

	private DiskCacheStrategy(boolean cachesData) {
		this.cachesData = cachesData;
	}

	public boolean isDataCacheable() {
		return cachesData;
	}
}
