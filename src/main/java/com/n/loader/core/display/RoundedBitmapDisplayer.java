package com.n.loader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Shows a picture with rounded corners of the given radius in pixels.
 */
public class RoundedBitmapDisplayer implements Transformation {

	private final int roundPixels;

	public RoundedBitmapDisplayer(int roundPixels) {
		this.roundPixels = roundPixels;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
				roundPixels, roundPixels, paint);
		if (output != source) {
			source.recycle();
		}
		return output;
	}

	@Override
	public String key() {
		return "rounded(" + roundPixels + ")";
	}
}
