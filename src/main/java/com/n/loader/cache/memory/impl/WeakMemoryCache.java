package com.n.loader.cache.memory.impl;

/**
 * Asks for a memory cache that holds pictures only weakly. ImageLoader's Picasso keeps its own
 * size-bounded memory cache, which clearMemoryCache empties, so this only names the choice in an
 * ImageLoaderConfiguration.
 */
public class WeakMemoryCache {
}
