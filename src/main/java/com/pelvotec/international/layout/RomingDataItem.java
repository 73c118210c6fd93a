/*
 * Builds one offer row for a list: the offer name with an FETCheckBox to its right, and below them
 * a block with a start date, an end date and a trailing arrow, separated by 20-high spacers. The
 * three TextViews start empty and single-line, and the caller fills them in. The private setText
 * helper gives the dates a smaller font (25) than the offer name (28).
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETCheckBox;
import com.pelvotec.utils.Tool;

public class RomingDataItem extends FreeLayout {

	public FreeLayout contentLayout;
	
	public TextView date;
	public TextView offerName;
	public TextView endDate;
	
	public FETCheckBox checkBox;
	public FreeLayout dateLayout;
	
	public RomingDataItem(Context context) {
		super(context);
		
		this.setFreeLayoutFF();			
		this.setPicSize(640, 960);
		
		this.contentLayout = (FreeLayout) this.addFreeView(new FreeLayout(mContext) , 580 , -2 , new int[]{14});
		// The spacer views are fixed-height gaps of 20: one above the name row, one between the
		// name row and the dates, and one below the whole content.
		View upView = this.contentLayout.addFreeView(new View(mContext) , -1 , 20 , new int[]{10});
		
		FreeLayout upLayout = (FreeLayout) this.contentLayout.addFreeView(new FreeLayout(mContext), -1 , -2 , upView , new int[]{3});
		this.offerName = (TextView) upLayout.addFreeView(new TextView(mContext), 480, -2 , new int[]{15, 9});
		// The checkbox is anchored to the right of offerName, so offerName must be added first.
		this.checkBox = (FETCheckBox) upLayout.addFreeView(new FETCheckBox(mContext), 250, -2 , new int[]{15} , this.offerName , new int[]{1});
		
		View middle = this.contentLayout.addFreeView(new View(mContext) , -1 , 20 , upLayout , new int[]{3});
		
		this.dateLayout = (FreeLayout) this.contentLayout.addFreeView(new FreeLayout(mContext) , -2 , -2 , new int[]{9} , middle , new int[]{3});
		this.date = (TextView) this.dateLayout.addFreeView(new TextView(mContext) , -2 , -2 , new int[]{9});
		// endDate is anchored below date; setMargin later adds a further offset between them.
		this.endDate = (TextView) this.dateLayout.addFreeView(new TextView(mContext) , -2 , -2 , new int[]{9} , date , new int[]{3});
		
		// The arrow is added to dateLayout, so it lines up with the date block rather than with
		// the name row.
		ImageView arrow = (ImageView) this.dateLayout.addFreeView(new ImageView(mContext) , 45,45 , new int[]{15, 11});
		arrow.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837599));
		this.addFreeView(new View(mContext) , -1 , 20 , new int[]{14} , this.contentLayout , new int[]{3});
		
		this.setText( this.date , true);
		this.setText( this.offerName , false );
		this.setText( this.endDate , true );
		this.setMargin( this.endDate , 0 , 7 , 0 , 10);
		this.setMargin( arrow , 0 , 0 , 10 , 0 );
	}
	
	/**
	 * isDate selects font size 25 for dates and 28 otherwise. The text is set to an empty string,
	 * with padding of 5 on each side and a single line so that long values do not wrap.
	 */
	private void setText(TextView textView , boolean isDate) {
		
		if( isDate )
		this.setFreeText(textView, Gravity.CENTER_VERTICAL, 25, FETColor.TEXTVIEW_COLOR, "");
		else 
		this.setFreeText( textView , Gravity.CENTER_VERTICAL , 28 , FETColor.TEXTVIEW_COLOR , "");
		
		textView.setPadding(5, 5, 5, 5);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER_VERTICAL);
	}

}
