/*
 * Converts a text size designed for a 640-pixel-wide screen into an sp value scaled to the current
 * screen width.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class TextFitSize {
	
	/**
	 * Divides by scaledDensity and then by a further 1.3.
	 */
	private static float px2sp(Context context, float pxValue) {
		// 獲取屏幕分辨率縮放係數
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (pxValue / scale)/1.3f;
	}

	// 根據屏幕的寬值來設定文字的大小 (參數為單位 sp)
	public static float setTextSizeFitSp(Context context, float sizeSp) {
		// 取得 Activity 畫面的物件
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float rootWidth = dm.widthPixels;
		// Example: sizeSp 20 on 1080 px gives 1080*30/640 = 50.625 px, and with scaledDensity 3
		// that becomes 50.625/3/1.3 ≈ 12.98 sp.
		float sizePx = rootWidth * (1.5f * sizeSp) / 640f;
		// 回傳頁面大小單位轉換 ( px 轉成 sp )
		return px2sp(context, sizePx);
	}
}
