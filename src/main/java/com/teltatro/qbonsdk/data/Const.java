package com.teltatro.qbonsdk.data;

import android.graphics.Color;

/**
 * The coupon module's shared constants: its palette and the offer list's paging and search range.
 */
public class Const {
	public static final int COLOR_ORANGE_BASE = Color.rgb(255, 120, 0);
	public static final int COLOR_ORANGE_BASE_ON = Color.rgb(204, 90, 0);
	public static final int COLOR_ORANGE_RED = Color.rgb(240, 70, 30);
	public static final int COLOR_BLACK1 = Color.rgb(34, 34, 34);
	public static final int COLOR_BLACK_GREY = Color.rgb(68, 68, 68);
	public static final int COLOR_BLACK_GROUND = Color.rgb(20, 20, 20);
	public static final int COLOR_BLUE_1 = Color.rgb(30, 110, 200);
	public static final int COLOR_GREEN_1 = Color.rgb(60, 160, 60);
	public static final int COLOR_TRANS_GREY = Color.argb(160, 0, 0, 0);
	public static final int COLOR_BASE_GROUND = Color.rgb(240, 240, 240);
	public static final int COLOR_GREY = Color.rgb(128, 128, 128);
	public static final int COLOR_GREY_1 = Color.rgb(153, 153, 153);
	public static final int COLOR_GREY_4 = Color.rgb(187, 187, 187);
	public static final int COLOR_GREY_10 = Color.rgb(204, 204, 204);
	public static final int COLOR_GREY_11 = Color.rgb(214, 214, 214);
	public static final int COLOR_GREY_12 = Color.rgb(224, 224, 224);
	public static final int COLOR_GREY_13 = Color.rgb(232, 232, 232);

	/** Offers fetched per page; a shorter page means the list has ended. */
	public static final int OFFER_LIST_LIMIT = 20;
	/** Search radius around the user, in kilometres. */
	public static final double OFFER_SEARCH_RANGE = 5;
}
