/*
 * An EditText whose text size is scaled either from a pixel value or from the screen width
 * relative to a reference width, picSize, which defaults to 640.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.widget.EditText;

public class FreeEditText extends EditText{
	private Context mContext;
	
	private float sdtDensity = 1.5f;
	private int picSize = 640;//default value for common device
	
	public FreeEditText(Context context) {
		super(context);
		mContext = context;
	}
	
	private float px2sp(float pxValue) {
		return pxValue / mContext.getResources().getDisplayMetrics().scaledDensity / 1.3f;
    }
	
	public void setPicSize(int size){
		picSize = size;
	}
	
	public void setTextSizeFitPx(float sizePX){
		super.setTextSize(px2sp(sizePX)- 1);
	}
	
	/**
	 * Example: size 28 on a screen 1080 px wide with scaledDensity 3 and picSize 640 gives 1.5×28
	 * = 42 and 1080×42/640 = 70.875 px. px2sp then gives about 18.17, which is not an even whole
	 * number, so 1 is subtracted to make about 17.17 sp.
	 */
	public void setTextSizeFitSp(float size){
		float sizeIn360 = (sdtDensity * size);
		float textSize = px2sp(((float)mContext.getResources().getDisplayMetrics().widthPixels * sizeIn360)/picSize);
		if(textSize%2!=0)
			textSize -= 1;
		super.setTextSize(textSize);
	}
}
