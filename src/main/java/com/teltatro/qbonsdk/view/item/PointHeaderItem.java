/*
 * Builds the header shown above a points list: a 90-high row with a point icon, a fixed label and
 * an orange-red points value, then a centred reminder made of an arrow strip and a padded note
 * box, then a bottom spacer. The points value starts empty, and callers set it through pointText.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.FreeLayout;

public class PointHeaderItem extends FreeLayout{
	
	public FreeTextView pointText;
	
	public PointHeaderItem(Context context) {
		super(context);
		
		FreeLayout layout = (FreeLayout)addFreeView(
				new FreeLayout(context), 
				FreeLayout.LayoutParams.MATCH_PARENT,
				90 );
		
		ImageView pointIcon =  (ImageView)layout.addFreeView(
				new ImageView(context), 
				36, 
				36,
				new int[]{RelativeLayout.CENTER_VERTICAL} );
		setMargin(pointIcon, ViewCaculate.getPadding(7), 0, 0, 0);
		pointIcon.setBackgroundResource(R.drawable.qbon_icon_point);
		
		// The label and then the value follow the icon through RIGHT_OF anchors, and each has a
		// left margin of 7 and is vertically centred in the row.
		FreeTextView pointDesText =  (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_VERTICAL}, pointIcon, new int[]{RelativeLayout.RIGHT_OF});
		setFreeText(pointDesText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_pointlist_have_point_text));
		setMargin(pointDesText, ViewCaculate.getPadding(7), 0, 0, 0);
		
		// Starts empty; the orange-red colour sets the value apart from the grey label.
		this.pointText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_VERTICAL}, pointDesText, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(pointText, ViewCaculate.getPadding(7), 0, 0, 0);
		setFreeText(pointText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_RED), "");
		
		// Added to this item rather than to the inner row; placed below the row with a 23 top
		// margin.
		View arrowView = (View)addFreeView(
				new View(context), 
				580, 
				40,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, layout, new int[]{RelativeLayout.BELOW});
		setMargin(arrowView, 0, ViewCaculate.getPadding(23), 0, 0);
		arrowView.setBackgroundResource(R.drawable.qbon_bg_point_note_arrow);
		
		// It has the same 580 width and horizontal centring as the arrow strip, so the note box
		// lines up directly under it; its text comes from string resources.
		FreeTextView pointNoteText = (FreeTextView)addFreeView(
				new FreeTextView(context), 
				580, 
				WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, arrowView, new int[]{RelativeLayout.BELOW} );
		pointNoteText.setBackgroundResource(R.drawable.qbon_bg_point_note);
		setFreeText(pointNoteText, Gravity.LEFT, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_pointlist_remind_text));
		// Padding uses the scaled value directly as pixels.
		int padding = ViewCaculate.getPadding(10);
		pointNoteText.setPadding(padding, padding, padding, padding);
		
		 // Spacer added to this item below the note box, leaving a getPadding(20) gap at the
		 // bottom of the header.
		 addFreeView(
				new View(context),
				WRAP_CONTENT, 
				ViewCaculate.getPadding(20), pointNoteText, new int[]{RelativeLayout.BELOW});
	}
}
