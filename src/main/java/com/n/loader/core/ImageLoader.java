package com.n.loader.core;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The image loader the coupon module (com.teltatro.qbonsdk) uses for offer, wallet and banner
 * pictures: one shared instance, set up by init with an ImageLoaderConfiguration, that loads a URL
 * into an ImageView with the configuration's default display options. Loading, caching and
 * cancelling are done by Picasso, on a Picasso instance of its own with its own memory cache, so
 * destroy can shut it down without touching the app's shared Picasso.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private Picasso picasso;
	private LruCache memoryCache;
	private ImageLoaderConfiguration configuration;

	protected ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Does nothing when already initialised; destroy first to apply another configuration.
	 */
	public synchronized void init(ImageLoaderConfiguration configuration) {
		if (this.configuration != null) {
			return;
		}
		this.configuration = configuration;
		memoryCache = new LruCache(configuration.context);
		picasso = new Picasso.Builder(configuration.context).memoryCache(memoryCache).build();
	}

	public boolean isInited() {
		return configuration != null;
	}

	/**
	 * An empty uri clears the view instead of loading.
	 */
	public void displayImage(String uri, ImageView imageView) {
		if (!isInited()) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
		if (TextUtils.isEmpty(uri)) {
			picasso.cancelRequest(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		DisplayImageOptions options = configuration.defaultDisplayImageOptions;
		RequestCreator request = picasso.load(uri).tag(this);
		if (options != null) {
			if (options.bitmapConfig != null) {
				request = request.config(options.bitmapConfig);
			}
			if (options.imageScaleType == com.n.loader.core.assist.ImageScaleType.EXACTLY
					|| options.imageScaleType == com.n.loader.core.assist.ImageScaleType.EXACTLY_STRETCHED) {
				request = request.fit().centerInside();
			}
			if (options.displayer != null) {
				request = request.transform(options.displayer);
			}
		}
		request.into(imageView);
	}

	public void cancelDisplayTask(ImageView imageView) {
		if (picasso != null) {
			picasso.cancelRequest(imageView);
		}
	}

	public void clearMemoryCache() {
		if (memoryCache != null) {
			memoryCache.clear();
		}
	}

	/**
	 * Holds back the loads not yet started; started ones finish. Model.clear, the
	 * one caller, stops and destroys the loader right after.
	 */
	public void pause() {
		if (picasso != null) {
			picasso.pauseTag(this);
		}
	}

	/**
	 * Cancels every load this loader started.
	 */
	public void stop() {
		if (picasso != null) {
			picasso.cancelTag(this);
		}
	}

	/**
	 * Shuts the loader's Picasso down and forgets the configuration; init must be called again.
	 */
	public synchronized void destroy() {
		if (picasso != null) {
			picasso.shutdown();
			picasso = null;
		}
		memoryCache = null;
		configuration = null;
	}
}
