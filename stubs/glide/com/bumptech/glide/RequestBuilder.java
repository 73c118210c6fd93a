package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Glide's RequestBuilder (Glide 4.16 is not served here): the model to load (an image
 * address, a file, a content or resource Uri, or a resource id), its options and listeners, and the
 * target it goes into. A resource id is loaded at once; the rest are read and decoded on Glide's
 * threads and handed to the target on the main thread, unless a later request took the same target.
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
	protected final Glide glide;
	protected final RequestManager requestManager;
	protected final Class<TranscodeType> transcodeClass;
	protected final Context context;
	private Object model;
	private List<RequestListener<TranscodeType>> listeners = new ArrayList<>();

	public RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
			Context context) {
		this.glide = glide;
		this.requestManager = requestManager;
		this.transcodeClass = transcodeClass;
		this.context = context;
		a(requestManager.getDefaultRequestOptions());
	}

	public RequestBuilder<TranscodeType> load(String url) {
		return Q(url);
	}

	public RequestBuilder<TranscodeType> load(Integer resourceId) {
		return Q(resourceId);
	}

	public RequestBuilder<TranscodeType> load(Object model) {
		return Q(model);
	}

	/** load(model) for any model. */
	protected RequestBuilder<TranscodeType> Q(Object model) {
		this.model = model;
		return this;
	}

	/** load(url). */
	public RequestBuilder<TranscodeType> N(GlideUrl url) {
		return Q(url);
	}

	public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		return G(listener);
	}

	/** listener(listener): the only listener. */
	public RequestBuilder<TranscodeType> G(RequestListener<TranscodeType> listener) {
		listeners = new ArrayList<>();
		return M(listener);
	}

	/** addListener(listener). */
	public RequestBuilder<TranscodeType> M(RequestListener<TranscodeType> listener) {
		if (listener != null) {
			// A new list each time, so a clone never shares additions with this builder.
			List<RequestListener<TranscodeType>> added = new ArrayList<>(listeners);
			added.add(listener);
			listeners = added;
		}
		return this;
	}

	/** apply(options). */
	public RequestBuilder<TranscodeType> H_2(BaseRequestOptions<?> options) {
		return a(options);
	}

	/** clone(). */
	public RequestBuilder<TranscodeType> J_2() {
		return e_3();
	}

	/** Loads into the view, with this request's crop as its scale type. */
	public Target<TranscodeType> into(ImageView view) {
		ImageViewTarget<TranscodeType> target = new ImageViewTarget<>(view);
		if (scaleType != null) {
			view.setScaleType(scaleType);
		}
		begin(target, view);
		return target;
	}

	public <Y extends Target<TranscodeType>> Y into(Y target) {
		begin(target, target);
		return target;
	}

	private void begin(Target<TranscodeType> target, Object key) {
		Object token = glide.track(key);
		if (model == null) {
			fail(target, token, new GlideException("Received null model", null));
			return;
		}
		String cacheKey = model + "|" + transformation + "|" + overrideWidth + "x" + overrideHeight + "|" + signature;
		Bitmap cached = skipMemoryCache ? null : glide.fromMemory(cacheKey);
		if (cached != null) {
			succeed(target, token, cached, null, DataSource.MEMORY_CACHE);
			return;
		}
		target.onLoadStarted(drawable(placeholderId));
		if (model instanceof Integer) {
			Drawable drawable = drawable((Integer) model);
			if (drawable == null) {
				fail(target, token, new GlideException("Failed to load resource " + model, null));
			} else if (transformation == null && transcodeClass != Bitmap.class) {
				succeed(target, token, null, drawable, DataSource.LOCAL);
			} else if (drawable instanceof BitmapDrawable) {
				succeed(target, token, shape(((BitmapDrawable) drawable).getBitmap()), null, DataSource.LOCAL);
			} else {
				fail(target, token, new GlideException("Resource " + model + " is no bitmap", null));
			}
			return;
		}
		Object source = model;
		DataSource[] from = new DataSource[1];
		glide.execute(() -> {
			try {
				Bitmap bitmap = shape(glide.decode(context, source, diskCacheStrategy, from));
				if (!skipMemoryCache) {
					glide.toMemory(cacheKey, bitmap);
				}
				glide.post(() -> succeed(target, token, bitmap, null, from[0]));
			} catch (Exception e) {
				glide.post(() -> fail(target, token, new GlideException("Failed to load " + source, e)));
			}
		});
	}

	private Bitmap shape(Bitmap bitmap) {
		if (overrideWidth > 0 && overrideHeight > 0 && downsample().scalesDown()) {
			bitmap = Bitmap.createScaledBitmap(bitmap, overrideWidth, overrideHeight, true);
		}
		return transformation != null ? transformation.transform(bitmap) : bitmap;
	}

	@SuppressWarnings("unchecked")
	private void succeed(Target<TranscodeType> target, Object token, Bitmap bitmap, Drawable drawable,
			DataSource dataSource) {
		if (!glide.isCurrent(target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).view : target, token)) {
			return;
		}
		Object resource;
		if (transcodeClass == Bitmap.class) {
			resource = bitmap;
		} else {
			resource = drawable != null ? drawable : new BitmapDrawable(context.getResources(), bitmap);
		}
		boolean handled = false;
		for (RequestListener<TranscodeType> listener : listeners) {
			handled |= listener.onResourceReady((TranscodeType) resource, model, target, dataSource, true);
		}
		if (!handled) {
			target.onResourceReady((TranscodeType) resource);
		}
	}

	private void fail(Target<TranscodeType> target, Object token, GlideException e) {
		if (!glide.isCurrent(target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).view : target, token)) {
			return;
		}
		boolean handled = false;
		for (RequestListener<TranscodeType> listener : listeners) {
			handled |= listener.onLoadFailed(e, model, target, true);
		}
		if (!handled) {
			target.onLoadFailed(drawable(errorId != 0 ? errorId : placeholderId));
		}
	}

	private Drawable drawable(int resourceId) {
		if (resourceId == 0) {
			return null;
		}
		try {
			return context.getResources().getDrawable(resourceId, context.getTheme());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static final class ImageViewTarget<R> implements Target<R> {
		final ImageView view;

		ImageViewTarget(ImageView view) {
			this.view = view;
		}

		@Override
		public void onLoadStarted(Drawable placeholder) {
			view.setImageDrawable(placeholder);
		}

		@Override
		public void onLoadFailed(Drawable errorDrawable) {
			view.setImageDrawable(errorDrawable);
		}

		@Override
		public void onResourceReady(R resource) {
			if (resource instanceof Bitmap) {
				view.setImageBitmap((Bitmap) resource);
			} else {
				view.setImageDrawable((Drawable) resource);
			}
		}
	}
}
