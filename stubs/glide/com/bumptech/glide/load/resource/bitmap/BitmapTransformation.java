package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/** Stand-in for Glide's BitmapTransformation (Glide 4.16 is not served here): a transformation of a bitmap. */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
}
