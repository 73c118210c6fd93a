/*
 * Builds a fixed-height button row: an icon and a text label centred inside a 580-wide frame, plus
 * a black overlay for the disabled look. The textFirst flag chooses the order. When true, the text
 * comes before the icon with a 15-unit gap on the right. When false, the icon comes first and a
 * 40-unit gap trails the text. setBTNIcon and setBTNText fill the views after construction, and
 * setBTNDisable and setBTNEnable show or reset the overlay.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.utils.Tool;

public class FETBtnLayout extends FreeLayout {
	ImageView iconView;
	TextView textView;
	View disableView;
	/**
	 * Height of the frame and the overlay, and the side of the square icon.
	 */
	final int btnSize=88;
	
	public FETBtnLayout(Context context) {
		super(context);
		constructLayout(context,false);
	}

	public FETBtnLayout(Context context,boolean textFirst) {
		super(context);
		constructLayout(context,textFirst);
	}
	
	/**
	 * All content goes into one inner frame sized to its contents and centred, so the icon and
	 * text stay centred as a group whatever the text length.
	 */
	private void constructLayout(Context context,boolean textFirst){
		//set bkground color
		setBackgroundColor(FETColor.BTN_COLOR);
		
		//main frame
		FreeLayout mainFrame=(FreeLayout)addFreeView(new FreeLayout(context), 580, btnSize, new int[]{CENTER_IN_PARENT});
		
		//fetch view to center
		FreeLayout frameLayout = (FreeLayout)mainFrame.addFreeView(new FreeLayout(context), -2, -2, new int[]{CENTER_IN_PARENT});
		
		/***************** initial icon view  and text view*******************/	
		if(textFirst){
			/**************************************add space in/with*******************************/
			FreeLayout spaceLayout = (FreeLayout) frameLayout.addFreeView(new FreeLayout(context), 15,ViewGroup.LayoutParams.MATCH_PARENT, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT}); 	
			
			/**************************************add icon*****************************************/				
			FreeLayout iconLayout = (FreeLayout) frameLayout.addFreeView(new FreeLayout(context), -2, -2, new int[]{CENTER_VERTICAL}, spaceLayout,new int[] { LEFT_OF } );
			iconView = (ImageView)iconLayout.addFreeView(new ImageView(context), btnSize, btnSize, new int[]{CENTER_IN_PARENT});			
			
			/**************************************add text*****************************************/
			//text layout
			FreeLayout textLayout = (FreeLayout) frameLayout.addFreeView(new FreeLayout(context),-2, -2, new int[]{CENTER_VERTICAL}, 	iconLayout,new int[] { LEFT_OF } );		
			
			textView = (TextView) textLayout.addFreeView(new TextView(context), -2, -2, new int[] { CENTER_IN_PARENT });		
		}else{
			/**************************************add icon*****************************************/
			//add main view to center
			FreeLayout tempLayout = (FreeLayout) frameLayout.addFreeView(new FreeLayout(context), -2, -2, new int[]{CENTER_VERTICAL, ALIGN_PARENT_LEFT});
			iconView = (ImageView)tempLayout.addFreeView(new ImageView(context), btnSize, btnSize, new int[]{CENTER_IN_PARENT});
			
			/**************************************add text*****************************************/
			//text layout
			FreeLayout textLayout = (FreeLayout) frameLayout.addFreeView(new FreeLayout(context),-2, -2, new int[]{CENTER_VERTICAL}, 	tempLayout,new int[] { RIGHT_OF } );			
			textView = (TextView) textLayout.addFreeView(new TextView(context), -2, -2, new int[] { CENTER_IN_PARENT });
			
			/**************************************add space in/with*******************************/
			frameLayout.addFreeView(new FreeLayout(context), 40,ViewGroup.LayoutParams.MATCH_PARENT, textLayout, new int[]{RIGHT_OF});			
		}
		
		/**********************************add disable view***********************************/
		disableView = addFreeView(new View(mContext), 580, btnSize);
		disableView.setBackgroundColor(Color.BLACK);
		disableView.getBackground().setAlpha(100);
		disableView.setVisibility(View.GONE);
	}
	
	public void setBTNDisable(){
		disableView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Removes the overlay and adds a new hidden one built exactly as in the constructor, so it is
	 * again the topmost child and hidden.
	 */
	public void setBTNEnable(){
		removeView(disableView);
		
		//add new view for new layout
		disableView = addFreeView(new View(mContext), 580, btnSize);
		disableView.setBackgroundColor(Color.BLACK);
		disableView.getBackground().setAlpha(100);
		disableView.setVisibility(View.GONE);
	}
	
	public void setBTNIcon(int drawableResource){		
		iconView.setBackgroundDrawable(Tool.readDrawable(mContext, drawableResource));
	}
	
	/**
	 * Uses size 36 in bold italic with the button text colour; the two-argument form lets the
	 * caller choose the size.
	 */
	public void setBTNText(String text){
		//set text
		setFreeText(textView, Typeface.BOLD_ITALIC,36,FETColor.BTN_TEXT_COLOR, text);
	}
	
	public void setBTNText(String text,int textSize){
		//set text
		setFreeText(textView, Typeface.BOLD_ITALIC,textSize,FETColor.BTN_TEXT_COLOR, text);
	}
}
