package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for Glide's BaseRequestOptions (Glide 4.16 is not served here): the options of an image
 * request. Only the members the app calls are here, under the names it calls them by (the shrunk
 * one-letter names are Glide's shrunk members; each says which option it is). Crops are applied as
 * the ImageView's scale type; other transformations are applied to the decoded bitmap. This stand-in
 * neither animates nor uses hardware bitmaps, so those two options have no effect.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
	/** Whether these options are locked against changes. */
	protected boolean o;
	private boolean autoClone;
	protected int placeholderId;
	protected int errorId;
	protected ImageView.ScaleType scaleType;
	protected Transformation<Bitmap> transformation;
	protected DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
	protected boolean skipMemoryCache;
	protected int overrideWidth = -1;
	protected int overrideHeight = -1;
	protected Map<Option<?>, Object> options = new HashMap<>();
	protected Key signature;
	protected Class<?> resourceClass = Object.class;
	private boolean dontAnimate;
	private boolean disallowHardwareConfig;

	private T change(Consumer<BaseRequestOptions<T>> edit) {
		if (autoClone) {
			BaseRequestOptions<T> copy = e_3();
			edit.accept(copy);
			return (T) copy;
		}
		if (o) {
			throw new IllegalStateException("You cannot modify locked T, consider clone()");
		}
		edit.accept(this);
		return (T) this;
	}

	public T placeholder(int resourceId) {
		return change(opts -> opts.placeholderId = resourceId);
	}

	public T error(int resourceId) {
		return change(opts -> opts.errorId = resourceId);
	}

	public T centerCrop() {
		return change(opts -> opts.scaleType = ImageView.ScaleType.CENTER_CROP);
	}

	public T centerInside() {
		return change(opts -> opts.scaleType = ImageView.ScaleType.CENTER_INSIDE);
	}

	public T fitCenter() {
		return change(opts -> opts.scaleType = ImageView.ScaleType.FIT_CENTER);
	}

	public T transform(Transformation<Bitmap> transformation) {
		return A(transformation, true);
	}

	public T diskCacheStrategy(DiskCacheStrategy strategy) {
		return change(opts -> opts.diskCacheStrategy = strategy);
	}

	public T skipMemoryCache(boolean skip) {
		return change(opts -> opts.skipMemoryCache = skip);
	}

	/** transform(transformation), required or optional (an optional one is skipped where it can't apply). */
	public T A(Transformation<Bitmap> transformation, boolean isRequired) {
		return change(opts -> opts.transformation = transformation);
	}

	/** transform(BitmapTransformation). */
	public T D(BitmapTransformation transformation) {
		return A(transformation, true);
	}

	/** dontAnimate(). */
	public T F() {
		return change(opts -> opts.dontAnimate = true);
	}

	/** apply(other): takes every option the other one sets. */
	public T a(BaseRequestOptions<?> other) {
		return change(opts -> {
			if (other.placeholderId != 0) opts.placeholderId = other.placeholderId;
			if (other.errorId != 0) opts.errorId = other.errorId;
			if (other.scaleType != null) opts.scaleType = other.scaleType;
			if (other.transformation != null) opts.transformation = other.transformation;
			if (other.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) opts.diskCacheStrategy = other.diskCacheStrategy;
			if (other.skipMemoryCache) opts.skipMemoryCache = true;
			if (other.overrideWidth != -1) {
				opts.overrideWidth = other.overrideWidth;
				opts.overrideHeight = other.overrideHeight;
			}
			opts.options.putAll(other.options);
			if (other.signature != null) opts.signature = other.signature;
			if (other.resourceClass != Object.class) opts.resourceClass = other.resourceClass;
			opts.dontAnimate |= other.dontAnimate;
			opts.disallowHardwareConfig |= other.disallowHardwareConfig;
		});
	}

	/** autoClone(): locks these options; each later change is made on a copy. */
	public T b() {
		if (o && !autoClone) {
			throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
		}
		autoClone = true;
		return l();
	}

	/** centerCrop(). */
	public T c() {
		return centerCrop();
	}

	/** centerInside(). */
	public T d() {
		return centerInside();
	}

	/** clone(): an unlocked copy. */
	public T e_3() {
		try {
			BaseRequestOptions<T> copy = (BaseRequestOptions<T>) super.clone();
			copy.options = new HashMap<>(options);
			copy.o = false;
			copy.autoClone = false;
			return (T) copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Object clone() {
		return e_3();
	}

	/** decode(resourceClass). */
	public T f(Class<?> resourceClass) {
		return change(opts -> opts.resourceClass = resourceClass);
	}

	/** diskCacheStrategy(strategy). */
	public T g(DiskCacheStrategy strategy) {
		return diskCacheStrategy(strategy);
	}

	/** downsample(strategy). */
	public T h(DownsampleStrategy strategy) {
		return w(DownsampleStrategy.OPTION, strategy);
	}

	/** error(resourceId). */
	public T i(int resourceId) {
		return error(resourceId);
	}

	/** fitCenter(). */
	public T j() {
		return fitCenter();
	}

	/** lock(). */
	public T l() {
		o = true;
		return (T) this;
	}

	/** optionalCenterCrop(). */
	public T m() {
		return centerCrop();
	}

	/** optionalCenterInside(). */
	public T n() {
		return centerInside();
	}

	/** optionalFitCenter(). */
	public T o() {
		return fitCenter();
	}

	/** override(SIZE_ORIGINAL): the image keeps its own size. */
	public T q() {
		return r(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
	}

	/** override(width, height): the decoded image is scaled to this size. */
	public T r(int width, int height) {
		return change(opts -> {
			opts.overrideWidth = width;
			opts.overrideHeight = height;
		});
	}

	/** placeholder(resourceId). */
	public T s(int resourceId) {
		return placeholder(resourceId);
	}

	/** skipMemoryCache(true). */
	public T t() {
		return skipMemoryCache(true);
	}

	/** set(option, value). */
	public T w(Option<DownsampleStrategy> option, DownsampleStrategy value) {
		return change(opts -> opts.options.put(option, value));
	}

	/** signature(key): a key that tells this image apart in the caches. */
	public T x(Key key) {
		return change(opts -> opts.signature = key);
	}

	/** dontTransform(): no crop or transformation is applied. */
	public T y() {
		return change(opts -> {
			opts.scaleType = null;
			opts.transformation = null;
		});
	}

	/** disallowHardwareConfig(). */
	public T z() {
		return change(opts -> opts.disallowHardwareConfig = true);
	}

	protected DownsampleStrategy downsample() {
		Object strategy = options.get(DownsampleStrategy.OPTION);
		return strategy != null ? (DownsampleStrategy) strategy : DownsampleStrategy.DEFAULT;
	}
}
