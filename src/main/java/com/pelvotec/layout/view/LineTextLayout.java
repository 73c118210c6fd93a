/*
 * Shows one labelled line: a small coloured square, a title, and a content text. The content sits
 * either to the right of the title or, in next-line mode, on its own line beneath it. The mode
 * comes from the constructor and can be changed later by setContentString(String, boolean). Each
 * setContentString call writes to whichever view the current mode uses. The constructors differ in
 * whether the content view is made single-line and whether the square is hidden.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class LineTextLayout extends FreeLayout {
	/**
	 * Size of the icon area; these are not final, so a change affects only layouts created
	 * afterwards.
	 */
	public static int ICON_AREA_WIDTH = 40;
	public static int ICON_AREA_HEIGHT = 50;
	private boolean nextLineFlag = false;
	private FreeLayout iconLayout;
	private FreeTextView titleTextView;
	private FreeTextView contentTextView;
	private FreeTextView nextLineContentTextView;
	private ImageView iconImage;
	final int contentFontSize = 28;
	final String gapString= "  ";

	public LineTextLayout(Context mContext,int iconColor,boolean nextLineFlag) {
		super(mContext);
		this.nextLineFlag = nextLineFlag;
		createLayout(iconColor);

		// Only the view chosen by the mode at construction is made single-line; the other view
		// keeps its default line behaviour even if the mode is switched later.
		if(nextLineFlag)
			nextLineContentTextView.setSingleLine();
		else
			contentTextView.setSingleLine();
	}

	public LineTextLayout(Context mContext,int iconColor,boolean nextLineFlag,boolean needSingleLine) {
		super(mContext);
		this.nextLineFlag = nextLineFlag;
		createLayout(iconColor);

		if(needSingleLine){
			if(nextLineFlag)
				nextLineContentTextView.setSingleLine();
			else
				contentTextView.setSingleLine();
		}

	}

	public LineTextLayout(Context mContext,int iconColor,boolean nextLineFlag,boolean needSingleLine,boolean showIconFlag) {
		super(mContext);
		this.nextLineFlag = nextLineFlag;
		createLayout(iconColor);

		if(needSingleLine){
			if(nextLineFlag)
				nextLineContentTextView.setSingleLine();
			else
				contentTextView.setSingleLine();
		}

		// Only the square is hidden; its icon area stays in place, so the title keeps the same
		// left offset.
		if (showIconFlag == false) {
			iconImage.setVisibility(View.GONE);
		}

	}
	private void createLayout(int iconColor){


		setBackgroundColor(Color.TRANSPARENT);

		iconLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), ICON_AREA_WIDTH, ICON_AREA_HEIGHT, new int[] { RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP });
		iconImage =  (ImageView) iconLayout.addFreeView(new ImageView(mContext), 20, 20, new int[] { RelativeLayout.CENTER_IN_PARENT });
		// The icon is a plain 20-by-20 square filled with iconColor and centred in the icon area.
		iconImage.setBackgroundColor(iconColor);
		titleTextView = (FreeTextView) addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, iconLayout, new int[] { RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_PARENT_TOP });
		setMargin(titleTextView, 10,6,0,0);

		setFreeText(titleTextView, Gravity.LEFT, contentFontSize, FETColor.TEXTVIEW_COLOR, "");

		contentTextView = (FreeTextView) addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, titleTextView, new int[] { RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP });

		// Placed under the title and aligned with its left edge; it stays hidden until next-line
		// content is set.
		nextLineContentTextView = (FreeTextView) addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, titleTextView, new int[] { RelativeLayout.ALIGN_LEFT, RelativeLayout.BELOW });
		nextLineContentTextView.setVisibility(View.GONE);
		setFreeText(contentTextView, Gravity.LEFT, contentFontSize, FETColor.TEXTVIEW_COLOR, "");

	}

	/**
	 * Clears the text beside the title, so that after a switch from single-line mode no stale text
	 * remains next to the title.
	 */
	private void setNextLineContentString(String string, int fontSize){
		contentTextView.setText("");
		nextLineContentTextView.setVisibility(View.VISIBLE);
		setFreeText(nextLineContentTextView, Gravity.LEFT, fontSize, FETColor.TEXTVIEW_COLOR, string);

	}
	private void setSingleLineContentString(String string, int fontSize){
		// Only the below-title view is hidden; switching back to next-line mode clears
		// contentTextView's text.
		nextLineContentTextView.setVisibility(View.GONE);
		setFreeText(contentTextView, Gravity.LEFT, fontSize, FETColor.TEXTVIEW_COLOR, string);

	}
	public void setContentString(String string){
		setContentString(string, contentFontSize);
	}	
	public void setContentString(String string, int fontSize){
		if (nextLineFlag) {
			setNextLineContentString(string, fontSize);
		}else{
			setSingleLineContentString(string, fontSize);
		}
	}	

	/**
	 * The new mode is stored and applies to later calls too; this overload always uses the default
	 * size of 28.
	 */
	public void setContentString(String string, boolean nextLineFlag){
		this.nextLineFlag = nextLineFlag;
		setContentString(string);
	}

	public void setTitleString(String string){
		setTitleString(string, contentFontSize);

	}	

	/**
	 * Two spaces are appended to keep the title apart from content placed to its right; for
	 * example "Name" is shown as "Name  ". A null string becomes "null  " through string
	 * concatenation.
	 */
	public void setTitleString(String string, int fontSize){
		string = string + gapString;
		setFreeText(titleTextView, Gravity.LEFT, fontSize, FETColor.TEXTVIEW_COLOR, string);

	}
}
