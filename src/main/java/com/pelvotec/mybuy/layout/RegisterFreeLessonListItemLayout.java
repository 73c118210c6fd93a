/*
 * Builds one list row for a free lesson, with a small icon beside the lesson location on the left,
 * the lesson name with its date and time in a block next to it, and an arrow image on the right.
 * The constructor creates every view once, with empty text. The three setters then fill the text
 * views, so one row can show different lessons.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class RegisterFreeLessonListItemLayout extends FreeLayout{

	TextView lessonLocation;	//地點
	TextView lessonName;		//課程名稱
	TextView lessonDateTime;	//時間
	ImageView icon;
	
	public RegisterFreeLessonListItemLayout(Context context, int freeLessonColor) 
	{
		super(context);
		
		FreeLayout totalLayout = (FreeLayout) super.addFreeView(new FreeLayout(context),-2,140);
		
		FreeLayout locationLayout = (FreeLayout) totalLayout.addFreeView(new FreeLayout(context),-2,-2, new int[]{15, 9});
		
		// The icon and the location text share locationLayout, so the margin set on that layout
		// later moves both of them together.
		icon = (ImageView) locationLayout.addFreeView(new ImageView(context),38,50,new int[]{14,10});
		icon.setImageResource(2130837559);
		
		// 地點
		lessonLocation = (TextView) locationLayout.addFreeView(new TextView(context),80,-2,new int[]{14},icon, new int[]{3});
		// The location column is only 80 wide, so long place names are cut to one line with an
		// ellipsis rather than wrapping into the name column.
		lessonLocation.setSingleLine(true);
		lessonLocation.setEllipsize(TextUtils.TruncateAt.END);
		
		//標題和時間
		FreeLayout itemLayout = (FreeLayout) totalLayout.addFreeView(new FreeLayout(context),-2,-2,locationLayout,new int[]{1,8,6});
	    				
					lessonName = (TextView) itemLayout.addFreeView(new TextView(context),-2,-2,new int[]{10});
			//時間
					lessonDateTime = (TextView) itemLayout.addFreeView(new TextView(context),-2,-2,lessonName,new int[]{3});
		
		ImageView nextIcon = (ImageView) totalLayout.addFreeView(new ImageView(context),26,46,new int[]{15,11});
		nextIcon.setImageResource(FETColor.getThemeArrow(4));
		
		// Only the location text takes the caller's freeLessonColor; the name and the date use the
		// shared text colour.
		setFreeText(lessonLocation,17,22,freeLessonColor,"");
		setFreeText(lessonName,17,28,FETColor.TEXTVIEW_COLOR,"");
		setFreeText(lessonDateTime,17,22,FETColor.TEXTVIEW_COLOR,"");
		
		setMargin(nextIcon,0,0,25,0);
		setMargin(locationLayout,35,0,0,0);
		setMargin(lessonLocation,0,5,0,0);
		setMargin(lessonDateTime,0,5,0,0);
		setMargin(itemLayout,20,0,0,0);
			
	}
	
		/**
		 * Each setter only replaces the text of a view made in the constructor, so they can be
		 * called any number of times and in any order.
		 */
		public void setLessonLocation(String lessonLocation) {
			this.lessonLocation.setText(lessonLocation);
		}

		public void setLessonName(String lessonName) {
			this.lessonName.setText(lessonName);
		}

		public void setLessonDateTime(String lessonDateTime) {
			this.lessonDateTime.setText(lessonDateTime);
		}
}
