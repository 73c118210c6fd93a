package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide (Glide 4.16 is not served here): one per application. It reads images from the
 * network (keeping the downloaded bytes in a disk cache under the app's cache folder), from files and
 * from content or resource Uris, decodes them on two background threads, keeps decoded bitmaps in a
 * small memory cache, and knows which request each target last took.
 */
public class Glide {
	private static final String DISK_CACHE_DIR = "image_manager_disk_cache";
	private static volatile Glide glide;

	private final Context context;
	private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
		Thread thread = new Thread(runnable, "glide-source");
		thread.setDaemon(true);
		return thread;
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Map<Object, Object> currentRequests = new WeakHashMap<>();
	private final Lifecycle lifecycle = new Lifecycle() {
	};
	private final RequestManagerTreeNode treeNode = new RequestManagerTreeNode() {
	};

	private Glide(Context context) {
		this.context = context;
	}

	public static Glide get(Context context) {
		if (glide == null) {
			synchronized (Glide.class) {
				if (glide == null) {
					Context app = context.getApplicationContext();
					glide = new Glide(app != null ? app : context);
				}
			}
		}
		return glide;
	}

	public static RequestManager with(Context context) {
		return new RequestManager(get(context), get(context).lifecycle, get(context).treeNode, context);
	}

	public static RequestManager with(Activity activity) {
		return with((Context) activity);
	}

	public static RequestManager with(Fragment fragment) {
		return with(fragment.requireContext());
	}

	public static RequestManager with(View view) {
		return with(view.getContext());
	}

	/** Deletes every downloaded image kept on disk. */
	public void clearDiskCache() {
		File[] files = new File(context.getCacheDir(), DISK_CACHE_DIR).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	Object track(Object target) {
		Object token = new Object();
		synchronized (currentRequests) {
			currentRequests.put(target, token);
		}
		return token;
	}

	boolean isCurrent(Object target, Object token) {
		synchronized (currentRequests) {
			return currentRequests.get(target) == token;
		}
	}

	Bitmap fromMemory(String key) {
		return memoryCache.get(key);
	}

	void toMemory(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	void execute(Runnable work) {
		executor.execute(work);
	}

	void post(Runnable work) {
		mainHandler.post(work);
	}

	/** Reads and decodes the model; from[0] is set to where the bytes came from. */
	Bitmap decode(Context requestContext, Object model, DiskCacheStrategy strategy, DataSource[] from)
			throws IOException {
		String address = model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl() : String.valueOf(model);
		byte[] bytes;
		if (address.startsWith("http://") || address.startsWith("https://")) {
			File cached = new File(new File(context.getCacheDir(), DISK_CACHE_DIR),
					Integer.toHexString(address.hashCode()) + "_" + address.length());
			if (strategy.isDataCacheable() && cached.isFile()) {
				bytes = read(new FileInputStream(cached));
				from[0] = DataSource.DATA_DISK_CACHE;
			} else {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				if (connection.getResponseCode() / 100 != 2) {
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
				}
				bytes = read(connection.getInputStream());
				from[0] = DataSource.REMOTE;
				if (strategy.isDataCacheable()) {
					cached.getParentFile().mkdirs();
					try (FileOutputStream out = new FileOutputStream(cached)) {
						out.write(bytes);
					}
				}
			}
		} else if (model instanceof File || address.startsWith("/")) {
			bytes = read(new FileInputStream(model instanceof File ? (File) model : new File(address)));
			from[0] = DataSource.LOCAL;
		} else {
			InputStream in = requestContext.getContentResolver().openInputStream(Uri.parse(address));
			if (in == null) {
				throw new IOException("No data at " + address);
			}
			bytes = read(in);
			from[0] = DataSource.LOCAL;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			throw new IOException("Not an image: " + address);
		}
		return bitmap;
	}

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
