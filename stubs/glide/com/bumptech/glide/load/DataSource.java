package com.bumptech.glide.load;

/** Stand-in for Glide's DataSource (Glide 4.16 is not served here): where a loaded image came from. */
public enum DataSource {
	LOCAL,
	REMOTE,
	DATA_DISK_CACHE,
	RESOURCE_DISK_CACHE,
	MEMORY_CACHE
}
