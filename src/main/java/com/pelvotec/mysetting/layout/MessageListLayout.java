/*
 * Builds a message screen with a two-tab bar on top, one tab for push messages and one for API
 * messages, each with a count badge. Below the bar sit an empty-state text and a ListView. The
 * layoutType picks which tab is highlighted and which empty-state wording is used; each edit mode
 * shares the highlight of its base type but has its own wording. The caller fills messageListView,
 * passes both counts to setMSGNumber, and calls setEmptyTextViewShow when there is nothing to
 * list. Both tab layouts are public so click handlers can be attached.
 */
package com.pelvotec.mysetting.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class MessageListLayout extends FreeLayout{

	/**
	 * Mode values for layoutType: PUSH and PUSH_EDIT highlight the push tab, API and API_EDIT the
	 * API tab. Any other value leaves both tabs without a background and the empty text without
	 * wording.
	 */
	public static final int API_EDIT=3;
	public static final int PUSH_EDIT=2;
	public static final int API=1;
	public static final int PUSH=0;
	public FreeLayout pushMSGLayout;
	public TextView pushMSGNumber;
	public FreeLayout apiMSGLayout;
	public TextView apiMSGNumber;
	public ListView messageListView;
	
	/**
	 * Starts hidden; only setEmptyTextViewShow makes it visible.
	 */
	TextView emptyTextView;
	
	public MessageListLayout(Context context,int layoutType) {
		super(context);
		
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		FreeLayout topLayout=(FreeLayout)addFreeView(new FreeLayout(context), -1, 100,new int[]{ALIGN_PARENT_TOP});
		
		//Push
		pushMSGLayout=(FreeLayout)topLayout.addFreeView(new FreeLayout(context), 320, 100,new int[]{CENTER_VERTICAL,ALIGN_PARENT_LEFT});
		
			FreeLayout pushMSGContentLayout=(FreeLayout)pushMSGLayout.addFreeView(new FreeLayout(context), 250, -2,new int[]{CENTER_IN_PARENT});
			TextView pushMSGText=(TextView)pushMSGContentLayout.addFreeView(new TextView(context), -2, -2,new int[]{ALIGN_PARENT_LEFT});
			setFreeText(pushMSGText, 3, 28, Color.WHITE, HardCodeWording.PUSH_MSG_BTN);
			// The badge sits to the right of the tab label, offset by the left margin of 10 set
			// below.
			pushMSGNumber=(TextView)pushMSGContentLayout.addFreeView(new TextView(context), -2, -2,new int[]{CENTER_VERTICAL},pushMSGText,new int[]{RIGHT_OF});
			setFreeText(pushMSGNumber, 3, 25, Color.WHITE, "");
			pushMSGNumber.setBackgroundResource(2130837598);
			
		//API
		apiMSGLayout=(FreeLayout)topLayout.addFreeView(new FreeLayout(context), 320, 100,new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT});	

			FreeLayout apiMSGContentLayout=(FreeLayout)apiMSGLayout.addFreeView(new FreeLayout(context), 250, -2,new int[]{CENTER_IN_PARENT});
			TextView apiMSGText=(TextView)apiMSGContentLayout.addFreeView(new TextView(context), -2, -2,new int[]{ALIGN_PARENT_LEFT});
			setFreeText(apiMSGText, 3, 28, Color.WHITE, HardCodeWording.API_MSG_BTN);
			apiMSGNumber=(TextView)apiMSGContentLayout.addFreeView(new TextView(context), -2, -2,new int[]{CENTER_VERTICAL},apiMSGText,new int[]{RIGHT_OF});
			setFreeText(apiMSGNumber, 3, 25, Color.WHITE, "");
			apiMSGNumber.setBackgroundResource(2130837598);
		
		setMargin(pushMSGNumber, 10, 0, 0, 0);
		setMargin(apiMSGNumber, 10, 0, 0, 0);
			

		switch (layoutType) {
		case PUSH:
		case PUSH_EDIT:
			pushMSGLayout.setBackgroundColor(Color.parseColor("#C06B2F"));
			apiMSGLayout.setBackgroundColor(Color.BLACK);
			break;
		case API:
		case API_EDIT:
			apiMSGLayout.setBackgroundColor(Color.parseColor("#C06B2F"));
			pushMSGLayout.setBackgroundColor(Color.BLACK);
			break;
		default:
			break;
		}
		
		
		// The empty text and the list are both anchored directly below the top bar, in the same
		// area.
		emptyTextView=(TextView)addFreeView(new TextView(mContext), -1, -2,topLayout,new int[]{BELOW});
		emptyTextView.setVisibility(View.GONE);
		
		switch (layoutType) {
		case PUSH:
			setFreeText(emptyTextView, 3, 28,FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_PUSH_MESSAGE);
			break;
		case API:
			setFreeText(emptyTextView, 3, 28,FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_API_MESSAGE);
			break;
		case PUSH_EDIT:
			setFreeText(emptyTextView, 3, 28,FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_PUSH_READED_MESSAGE);
			break;
		case API_EDIT:
			setFreeText(emptyTextView, 3, 28,FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_API_READED_MESSAGE);
			break;
		default:
			break;
		}
		setMargin(emptyTextView, 20, 20, 0, 0);
		
		messageListView=(ListView)addFreeView(new ListView(context), -1, -1,topLayout,new int[]{BELOW});
		messageListView.setDividerHeight(0);
		
		
	}
	
	public void setEmptyTextViewShow(){
		emptyTextView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A zero count hides that tab's badge, but its text is still set. Each count is padded with a
	 * space on both sides, so a count of 5 is shown as " 5 ".
	 */
	public void setMSGNumber(int pushCnt,int apiCnt){
		if(pushCnt==0){
			pushMSGNumber.setVisibility(View.GONE);
		}
		if(apiCnt==0){
			apiMSGNumber.setVisibility(View.GONE);
		}
		pushMSGNumber.setText(" "+String.valueOf(pushCnt)+" ");
		apiMSGNumber.setText(" "+String.valueOf(apiCnt)+" ");
		
	}

}
