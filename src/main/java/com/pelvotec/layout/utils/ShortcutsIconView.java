/*
 * A vertical shortcut tile with an icon above a centred label. Its size comes from the screen
 * width: the tile is one fifth of the width wide, and its height and the square icon scale against
 * a 320-pixel reference width. Both constructors run init, and setIcon fills the image and text
 * afterwards.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShortcutsIconView extends LinearLayout {
	
	private LinearLayout.LayoutParams imageParams;
	
	public TextView textview;	
	public ImageView imageview;
	public DisplayMetrics metrics;

	Context context;
	
	int iconWideth=64;
	int iconHeight=47;
		
	public ShortcutsIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	public ShortcutsIconView(Context context) {
		super(context);
		this.context=context;
		init();
	}

	private void init() {	
		metrics = context.getResources().getDisplayMetrics();
		
		//parent param
		iconWideth=metrics.widthPixels/5;
		iconHeight=metrics.widthPixels*48/320;				

		this.setOrientation(VERTICAL);		
		this.setLayoutParams(new LinearLayout.LayoutParams(iconWideth,iconHeight));
		
		imageview = new ImageView(this.context);
		imageview.setScaleType(ScaleType.FIT_START);

		textview = new TextView(this.context);
		textview.setGravity(Gravity.CENTER);
		// The label size stays fixed in sp, so it follows the user's font scale rather than the
		// screen width.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		imageParams = new LinearLayout.LayoutParams( metrics.widthPixels*32/320,metrics.widthPixels*32/320);
		imageParams.gravity = Gravity.CENTER;

		this.addView(imageview,imageParams);
		this.addView(textview);
	}

	public void setIcon(int imgID,String str) {
		imageview.setImageResource(imgID);
		textview.setText(str);
		textview.setTextColor(Color.WHITE);	
	}
}
