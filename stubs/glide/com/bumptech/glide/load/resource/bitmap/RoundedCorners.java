package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Stand-in for Glide's RoundedCorners (Glide 4.16 is not served here): draws the bitmap into a copy
 * whose corners are rounded by the given radius in pixels.
 */
public final class RoundedCorners extends BitmapTransformation {
	private final int roundingRadius;

	public RoundedCorners(int roundingRadius) {
		if (roundingRadius <= 0) {
			throw new IllegalArgumentException("roundingRadius must be greater than 0.");
		}
		this.roundingRadius = roundingRadius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
				roundingRadius, roundingRadius, paint);
		return result;
	}
}
