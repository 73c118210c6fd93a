/*
 * Scales layout sizes. Padding is truncated and then doubled, so 5.7 gives 10. Text size passes
 * through unchanged.
 */
package com.teltatro.qbonsdk.util;

public class ViewCaculate {

	public static int getPadding(float padding) {
		return (int) padding * 2;
	}

	public static int getTextSize(int textSize) {
		return (textSize * 1);
	}

}
