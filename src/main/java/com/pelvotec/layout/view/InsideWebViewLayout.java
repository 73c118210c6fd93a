/*
 * Lays out a web page between an optional text bar at the top and an optional row of three icon
 * buttons at the bottom. Both bars are created with zero height, so at first the web view fills
 * the whole layout. addButtonForExtendContractSpecialContentVC opens both bars and fills in the
 * top text. Callers reach the web view and the buttons through the public fields to load pages and
 * attach click handlers.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;

public  class InsideWebViewLayout extends FreeLayout{
	public FetWebView webView;
	public FETBtnLayout storeTimeBtn;
	public FETBtnLayout storePathBtn;
	public FETBtnLayout bookingBtn;
	FreeLayout btnLayout;
	FreeLayout topLayout;
	TextView topText;
	public InsideWebViewLayout(Context context) {
		super(context);
		topLayout = (FreeLayout)addFreeView( new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT,0,new int[] { RelativeLayout.ALIGN_PARENT_TOP });
		topLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		topText = (TextView)topLayout.addFreeView(new TextView(mContext), 600, ViewGroup.LayoutParams.WRAP_CONTENT,new int[] { RelativeLayout.CENTER_HORIZONTAL });
		// An empty 600-by-20 view under the text serves as bottom spacing once the top bar wraps
		// its content.
		topLayout.addFreeView(new View(mContext), 600, 20,topText,new int[] { RelativeLayout.BELOW });
		setMargin(topText, 0, 20, 0, 0);
		btnLayout = (FreeLayout)addFreeView( new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT,0,new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM });
		btnLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR); 
		// The middle button is centred first and the other two are placed left and right of it, so
		// it must be added before them.
		storePathBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(mContext,true), 195, 88,new int[] { RelativeLayout.CENTER_IN_PARENT });
		storePathBtn.setBTNIcon(R.drawable.ic_gps_black);
		storePathBtn.setBTNText(HardCodeWording.ORDER_STORE, 25);


		storeTimeBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(mContext,true), 195, 88,new int[] { RelativeLayout.CENTER_VERTICAL },storePathBtn,new int[] { RelativeLayout.LEFT_OF });
		storeTimeBtn.setBTNIcon(R.drawable.ic_hour_black);
		storeTimeBtn.setBTNText(HardCodeWording.CUSTOMER_SERVICE, 25);

		bookingBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(mContext,true), 195, 88,new int[] { RelativeLayout.CENTER_VERTICAL },storePathBtn, new int[] { RelativeLayout.RIGHT_OF });
		bookingBtn.setBTNIcon(R.drawable.ic_internet_black);
		bookingBtn.setBTNText(HardCodeWording.NET_STORE, 25);
		setMargin(storeTimeBtn, 30, 0, 0, 0);
		setMargin(storePathBtn, 10, 0, 0, 0);
		setMargin(bookingBtn, 10, 0, 0, 0);
		// Added last so that both bars already exist as anchors; it fills the space below the top
		// bar and above the button row.
		webView = (FetWebView) addFreeView(new FetWebView(mContext), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,topLayout, new int[] { RelativeLayout.BELOW }, btnLayout, new int[] { RelativeLayout.ABOVE });
	}

	/**
	 * Lets the top bar grow to fit its text and gives the button row a height of getZoomSize(100),
	 * then shows string left-aligned in black at size 28.
	 */
	public void addButtonForExtendContractSpecialContentVC(String string){
		topLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		btnLayout.getLayoutParams().height = getZoomSize(100);
		setFreeText(topText, Gravity.LEFT, 28, Color.BLACK, string);
	}

}
