/*
 * Builds a reminder panel: a title text above a WebView that shows HTML, arranged through
 * FreeLayout's addFreeView placement calls. The two constructors give two looks. The boolean one
 * builds a title row with an icon, a grey divider and the WebView. The plain one wraps the content
 * in a grey frame with a light-grey inner panel and grey top and bottom strips. Both leave
 * titleView and webView set, and setTitleRemind fills them; the other fields serve only during
 * building.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.pelvotec.utils.Tool;

public class RemindLayout extends FreeLayout {
	private FreeLayout outsideLayout=null;
	private FreeLayout insideLayout=null;	
	private FreeLayout edgeLayout=null;
	private FreeLayout textLayout=null;
	private TextView titleView=null;
	private FreeLayout paddingLayout=null;
	public FetWebView webView=null;
	/**
	 * Outer frame width. Together with edgeWidth it gives the inner panel 580-2*4 = 572, leaving a
	 * 4-unit grey border on each side.
	 */
	final int layoutWidth=580;
	final int edgeWidth=4;
	
	public RemindLayout(Context context, boolean bool) {
		super(context);
			
		// The sizes -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT constants; the int
		// arrays carry placement rules.
		textLayout = (FreeLayout)addFreeView(new FreeLayout(mContext), -1, -2, new int[]{CENTER_HORIZONTAL,ALIGN_PARENT_TOP});
		
		// A one-unit-high strip at the top that the title row is placed below.
		paddingLayout=(FreeLayout)textLayout.addFreeView(new FreeLayout(mContext),-1,1,new int[]{ALIGN_PARENT_TOP});

		/*********** for title bar and remind language ****************/
		FreeLayout titleFram = (FreeLayout) textLayout.addFreeView(new FreeLayout(context), 500, -2, new int[]{CENTER_HORIZONTAL},paddingLayout,new int[]{BELOW});
		
		//title icon remind
		View titleBarIcon = titleFram.addFreeView(new View(context), 70, 70,new int[]{CENTER_VERTICAL,ALIGN_PARENT_LEFT});
		titleBarIcon.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837709));
		
		//title remind text
		titleView = (TextView) titleFram.addFreeView(new TextView(context), -2, -2, new int[]{CENTER_VERTICAL},titleBarIcon,new int[]{RIGHT_OF});
		// The title starts empty and is filled by setTitleRemind.
		setFreeText(titleView,Typeface.BOLD_ITALIC, 35, FETColor.TEXTVIEW_COLOR, "");
		// Leaves a 20-unit gap between the icon and the title text.
		setMargin(titleView, 20, 0, 0, 0);
		//end title of remind text
		
		//space under title
		View titleSpace = textLayout.addFreeView(new View(mContext), -1, 20, titleFram, new int[]{BELOW});
		
		//line
		View line=textLayout.addFreeView(new View(mContext), -1, 2, titleSpace, new int[]{BELOW});
		line.setBackgroundColor(Color.GRAY);
		
		//fram under line
		View framUnderLine=textLayout.addFreeView(new View(mContext), -1, 20, line, new int[]{BELOW});
		
		//webview remind
		webView=(FetWebView) textLayout.addFreeView(new FetWebView(mContext), 550, -2, new int[]{CENTER_HORIZONTAL}, framUnderLine, new int[]{BELOW}); 			
		webView.setContentViewSetting();
		webView.setBackgroundColor(Color.TRANSPARENT);			
		
		//space
		textLayout.addFreeView(new View(mContext), -1, 30,webView, new int[]{BELOW});
	}
	
	public RemindLayout(Context context) {
		
		super(context);
		mContext=context;
			
		/*************add view layout*********/
		//add show layout
		outsideLayout=(FreeLayout)addFreeView(new FreeLayout(context), layoutWidth, -2, new int[]{CENTER_IN_PARENT});
		outsideLayout.setBackgroundColor(Color.GRAY);
		
		// 572 wide, so 4 units of the grey outer box show at each side.
		insideLayout=(FreeLayout)outsideLayout.addFreeView(new FreeLayout(context), layoutWidth-2*edgeWidth, -2, new int[]{CENTER_IN_PARENT});
		insideLayout.setBackgroundColor(Color.LTGRAY);
		
		// Grey top strip edgeWidth high, matching the side borders.
		edgeLayout=(FreeLayout)insideLayout.addFreeView(new FreeLayout(context), -1, edgeWidth, new int[]{ALIGN_PARENT_TOP});
		edgeLayout.setBackgroundColor(Color.GRAY);
		
		// A 520-wide content column, centred and starting under the top strip.
		textLayout=(FreeLayout)insideLayout.addFreeView(new FreeLayout(mContext), 520, -2, new int[]{CENTER_HORIZONTAL},
																										 edgeLayout, new int[]{BELOW});
		
		//add padding and title
		paddingLayout=(FreeLayout)textLayout.addFreeView(new FreeLayout(mContext),-1,30,new int[]{ALIGN_PARENT_TOP});		
		titleView=(TextView) textLayout.addFreeView(new TextView(context), -1, -2, new int[]{ALIGN_PARENT_LEFT}, paddingLayout, new int[]{BELOW});
		setFreeText(titleView,Typeface.BOLD_ITALIC,28, FETColor.TEXTVIEW_COLOR, "");
		
		//padding between title and webview
		paddingLayout=(FreeLayout)textLayout.addFreeView(new FreeLayout(mContext),-1,20, titleView, new int[]{BELOW});		
		
		//add webView to textLayout
		webView=(FetWebView) textLayout.addFreeView(new FetWebView(mContext), -1,-2, new int[]{CENTER_HORIZONTAL},paddingLayout,new int[]{BELOW});
		
		//set property of webView
		webView.setContentViewSetting();
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		//padding at botton of webview
		paddingLayout=(FreeLayout)textLayout.addFreeView(new FreeLayout(mContext),-1,30, webView, new int[]{BELOW});
		
		// The bottom strip sits below the content column and closes the grey border.
		edgeLayout=(FreeLayout)insideLayout.addFreeView(new FreeLayout(context), -1, edgeWidth, textLayout, new int[]{BELOW});
		edgeLayout.setBackgroundColor(Color.GRAY);
	}
	
	/**
	 * Works with either constructor, since both set titleView and webView. The remind string is
	 * loaded as HTML text in UTF-8 with a null base URL.
	 */
	public void setTitleRemind(String str,String remind){	
		titleView.setText(str);   	
    	webView.loadDataWithBaseURL(null,remind, "text/html",  "utf-8", null); 
	}
}
