package com.bumptech.glide.load;

/** Stand-in for Glide's Transformation (Glide 4.16 is not served here): turns a loaded image into another. */
public interface Transformation<T> extends Key {
	T transform(T resource);
}
