/*
 * Builds a customer-service panel: a 120-tall title band, then two stacked call blocks. Each block
 * has a coloured heading, a detail line below it and a button with an icon and call text. A 2-tall
 * spacer view sits before each block, and each piece is anchored BELOW the one before it. Only the
 * two block layouts are public fields; the texts and buttons are local. Margins are set at the end
 * of the constructor, after setText has zeroed the text views' margins.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;

public class CustomerServiceLayout extends FreeLayout{
	public FreeLayout call123Layout, call4495123Layout;
	
	public CustomerServiceLayout(Context context) {
		super(context);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		// Title band spans the full width at the top with the secondary background colour. The
		// 580-wide title text is centred inside it.
		FreeLayout titleLayout = (FreeLayout) addFreeView(new FreeLayout(context),
				LayoutParams.MATCH_PARENT, 120, new int[]{ALIGN_PARENT_LEFT,ALIGN_PARENT_TOP});
		titleLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		TextView title = (TextView) titleLayout.addFreeView(new TextView(context),
				580,LayoutParams.WRAP_CONTENT,new int[]{CENTER_IN_PARENT});
		setText(title, HardCodeWording.CUSTOMER_SERVICE_TITLE,Color.BLACK);
		
		// A 2-tall spacer between the title band and the first block. The block anchors to it, so
		// the spacer must be added first.
		View space = addFreeView(new View(context), LayoutParams.MATCH_PARENT,2, 
				titleLayout,new int[]{BELOW});
		
		call123Layout = (FreeLayout) addFreeView(new FreeLayout(context),
				580,LayoutParams.WRAP_CONTENT,space,new int[]{BELOW,CENTER_HORIZONTAL});
		
		TextView call123 = (TextView) call123Layout.addFreeView(new TextView(context),
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[]{ALIGN_PARENT_TOP,ALIGN_PARENT_LEFT});
		TextView call123detail = (TextView) call123Layout.addFreeView(new TextView(context),
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[]{ALIGN_PARENT_LEFT},call123,new int[]{BELOW});
		
		// The button is anchored BELOW the detail line and also asks for CENTER_VERTICAL and
		// ALIGN_PARENT_RIGHT. At width 580 it spans the 580-wide block.
		FETBtnLayout call123Btn = (FETBtnLayout) call123Layout.addFreeView(new FETBtnLayout(context),
				580,LayoutParams.WRAP_CONTENT,new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT},call123detail,new int[]{BELOW});
		call123Btn.setBTNIcon(2130837554);
		call123Btn.setBTNText(HardCodeWording.CUSTOMER_SERVICE_CALL);
		
		setText(call123,HardCodeWording.CUSTOMER_SERVICE_CALL123,FETColor.MYHELP_TITLE_COLOR);
		setText(call123detail,HardCodeWording.CUSTOMER_SERVICE_RIGHT_CALL,Color.BLACK);
		
		// Reuses the space variable for a second spacer; the first spacer stays in the layout.
		// This one sits below call123Layout so the second block can anchor to it.
		space = addFreeView(new View(context), LayoutParams.MATCH_PARENT,2, 
				call123Layout,new int[]{BELOW});
		
		call4495123Layout = (FreeLayout) addFreeView(new FreeLayout(context),
				580,LayoutParams.WRAP_CONTENT,space,new int[]{BELOW,CENTER_HORIZONTAL});
		
		TextView call4495123 = (TextView) call4495123Layout.addFreeView(new TextView(context),
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[]{ALIGN_PARENT_TOP,ALIGN_PARENT_LEFT});
		TextView call4495123detail = (TextView) call4495123Layout.addFreeView(new TextView(context),
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[]{ALIGN_PARENT_LEFT},call4495123,new int[]{BELOW});
		
		FETBtnLayout call4495123Btn = (FETBtnLayout) call4495123Layout.addFreeView(new FETBtnLayout(context),
				580,LayoutParams.WRAP_CONTENT,new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT},call4495123detail,new int[]{BELOW});
		call4495123Btn.setBTNIcon(2130837554);
		call4495123Btn.setBTNText(HardCodeWording.CUSTOMER_SERVICE_CALL);
		
		setText(call4495123,HardCodeWording.CUSTOMER_SERVICE_CALL4495123,FETColor.MYHELP_TITLE_COLOR);
		setText(call4495123detail,HardCodeWording.CUSTOMER_SERVICE_RIGHT_CALL,Color.BLACK);
		
		// These margins must come after the setText calls, because setText resets a text view's
		// margins to zero and would undo them. The two headings, call123 and call4495123, keep
		// their zero margins. Each block gets 24 above it, and its detail line and button each get
		// 12.
		setMargin(title, 10, 10, 0, 5);
		setMargin(call123Layout, 0, 24, 0, 0);
		setMargin(call123detail, 0, 12, 0, 0);
		setMargin(call123Btn, 0, 12, 0, 0);
		setMargin(call4495123Layout, 0, 24, 0, 0);
		setMargin(call4495123detail, 0, 12, 0, 0);
		setMargin(call4495123Btn, 0, 12, 0, 0);
	}
	
	/**
	 * Applies style value 3 and size 28 with the given colour, then zeroes all four margins. Any
	 * margin set earlier on the view is lost.
	 */
	private void setText(TextView textView, String s, int color){
        setFreeText(textView, 3, 28, color, s);
        setMargin(textView, 0, 0, 0, 0);
    }
}
