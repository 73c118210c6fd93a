package com.n.loader.cache.disc.naming;

/**
 * Asks for cached files named after the hash code of their image URI. Picasso, which does
 * ImageLoader's loading, names its disc cache itself, so this only names the choice in an
 * ImageLoaderConfiguration.
 */
public class HashCodeFileNameGenerator {
}
