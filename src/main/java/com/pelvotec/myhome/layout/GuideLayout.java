/*
 * Builds a black full-screen guide screen: a GalleryView fills the layout, and a second full-size
 * FreeLayout laid over it holds an ImageView at the bottom center. No image or click handling is
 * set here; callers use the public fields.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.GalleryView;

public class GuideLayout extends FreeLayout {
	public GalleryView IntroGallery;
	public ImageView confirm;
	public FreeLayout confirmLayout;

	public GuideLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(Color.BLACK);
		IntroGallery = new GalleryView(mContext);
		IntroGallery = (GalleryView) addFreeView(IntroGallery, -1,
				-1); 

		confirmLayout = new FreeLayout(context);
		// Added after the gallery, so this overlay is drawn above it.
		confirmLayout = (FreeLayout) addFreeView(confirmLayout, -1,
				-1, new int[]{RelativeLayout.CENTER_IN_PARENT});

		confirm = new ImageView(mContext);
		confirm = (ImageView) confirmLayout.addFreeView(confirm, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
		// The 55 left margin moves the centered image off the exact horizontal center.
		setMargin(confirm, 55, 0, 0, 0);
	}
}
