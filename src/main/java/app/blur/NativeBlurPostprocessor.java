/*
 * Blurs a bitmap for Fresco's image pipeline using a fixed iteration count of 2 and a radius
 * chosen by the caller, handing both to NativeBlurFilter.a in process. The cache key is built once
 * from these two values, so instances with different settings get different keys.
 */
package app.blur;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

import text.StringUtils;

public final class NativeBlurPostprocessor extends BasePostprocessor {

    // Number of times to repeat the blur.
    public final int iterations;

    // Strength of the blur.
    public final int radius;

    public SimpleCacheKey blurFilter;

    public NativeBlurPostprocessor(int radius) {
        boolean r0 = radius > 0;

        // A radius of zero or below is rejected here, before any field is set.
        if (!r0) throw new IllegalArgumentException();
        iterations = 2;
        this.radius = radius;
    }

    @Override
    public final CacheKey getPostprocessorCacheKey() {
        if (blurFilter == null) {
            String format = StringUtils.concat(
                    "i", iterations, "r", radius);
            blurFilter = new SimpleCacheKey(format);
        }
        return blurFilter;
    }

    @Override
    public final void process(Bitmap bitmap) {
        NativeBlurFilter.a(iterations, radius, bitmap);
    }
}
