/*
 * Holds shared UI constants: tab sizes and paddings, text sizes, and colours parsed from hex
 * strings when the class loads. The two lookups map a section type from 0 to 8 to that section's
 * colour and to an int constant. Both return 0 for any other type.
 */
package com.pelvotec.layout.utils;

import android.graphics.Color;

public class FETColor {

	public static final int TAB_HIGHT = 88;
	
	public static final int TAB_LEFT_PADDING = 40;
	public static final int TAB_TOP_PADDING = 20;
	
	/**
	 * TEXTVIEW_TEXT_SIZE is 28, the same value that CheckBoxLayout.setTitle and
	 * SlideListItemLayout pass as a literal to setFreeText.
	 */
	public static final int TEXTVIEW_TEXT_TITLE_SIZE = 35;
	public static final int TEXTVIEW_TEXT_SIZE = 28;
	public static final int TEXTVIEW_TEXT_MIDDLE_SIZE = 25;
	public static final int TEXTVIEW_TEXT_SMALL_SIZE = 22;
	
	
	public static final int MYBILL_TITLE_COLOR = Color.parseColor("#d70109");
	public static final int MYHELP_TITLE_COLOR = Color.parseColor("#00b3f5");
	public static final int MYUSE_TITLE_COLOR = Color.parseColor("#f57b25");
	public static final int MYTARIFF_TITLE_COLOR = Color.parseColor("#792ddc");
	public static final int MYBUY_TITLE_COLOR = Color.parseColor("#ac3893");
	public static final int MYSETTING_TITLE_COLOR = Color.parseColor("#c58963");
	public static final int MYOWN_TITLE_COLOR = Color.parseColor("#1476dd");
	public static final int MYPROMOTION_TITLE_COLOR = Color.parseColor("#a3ae2e");
	public static final int MY4G_TITLE_COLOR = Color.parseColor("#00b872");
	public static final int GENERAL_TITLE_COLOR = Color.parseColor("#000000");
	
	
	public static final int DETAIL_LAYOUT_BACKGROUND_COLOR = Color.parseColor("#e3e3e3");
	public static final int DETAIL_LAYOUT_BACKGROUND_COLOR_2 = Color.parseColor("#d9d9d9");
	
	//Slide Menu
	public static final int SLIDE_MENU_BG_COLOR = Color.parseColor("#e3e3e3");
	public static final int SLIDE_MENU_SPLIT_COLOR = Color.parseColor("#d9d9d9");
	public static final int SLIDE_MENU_WORD_COLOR = Color.parseColor("#242424");
	
	
	//SERVICE
	public static final int SERVICE_COLOR = Color.parseColor("#6d6d6d");
	public static final int TEXTVIEW_COLOR = Color.parseColor("#242424");
	public static final int BTN_COLOR = Color.parseColor("#ffae00");
	public static final int BTN_COLOR_DIS = Color.parseColor("#BA7500");
	public static final int BTN_TEXT_COLOR = Color.parseColor("#770101");
	
	//Exclusive
	public static final int FET_EXCLUSIVE = Color.parseColor("#0c5ce6");
	
	//用區各個箭頭
	public static int getThemeArrow(int type)
	{
		// Types 0, 1 and 6 keep this starting value, and any type outside 0 to 8 hits the default
		// case and returns 0. Example: type 2 returns 2130837509, and type 9 returns 0.
		int arrow = 2130837510;
		
		switch(type)
		{
			case 0:
			case 1:
			case 6:
				break;
			case 2:
				arrow = 2130837509;
				break;
			case 3:
				arrow = 2130837508;
				break;
			case 4:
				arrow = 2130837511;
				break;
			case 5:
				arrow = 2130837513;
				break;
			case 7:
				arrow = 2130837505;
				break;
			case 8:
				arrow = 2130837512;
				break;
			default:
				arrow = 0;
				break;
		}
		return arrow;
	}
	
	//用區各個顏色
	public static int getThemeColor(int type)
	{
		// Starts at 0, the fully transparent ARGB value, and stays 0 for any type outside 0 to 8
		// because the switch has no default case. Example: type 2 returns MYUSE_TITLE_COLOR.
		int color = 0;
		
		switch(type)
		{
			case 0:
				color = MYBILL_TITLE_COLOR;
				break;
			case 1:
				color = MYPROMOTION_TITLE_COLOR;
				break;
			case 2:
				color = MYUSE_TITLE_COLOR;
				break;
			case 3:
				color = MYHELP_TITLE_COLOR;
				break;
			case 4:
				color = MYBUY_TITLE_COLOR;
				break;
			case 5:
				color = MYTARIFF_TITLE_COLOR;
				break;
			case 6:
				color = MYOWN_TITLE_COLOR;
				break;
			case 7:
				color = MY4G_TITLE_COLOR;
				break;
			case 8:
				color = MYSETTING_TITLE_COLOR;
				break;
		}
		
		return color;
	}
	
}
