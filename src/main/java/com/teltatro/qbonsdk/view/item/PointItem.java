/*
 * Builds one row of a points list: a coloured name, a line holding two date label/value pairs, and
 * a line holding a points label and value, with top and bottom spacers and a thin divider strip on
 * the left edge. Each value view is public and starts empty for callers to fill. Each value is
 * placed RIGHT_OF its label with ALIGN_TOP, so a label and its value share a top edge, and the
 * second pair on the date line follows the first value.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.FreeLayout;

public class PointItem extends FreeLayout{
	
	public FreeTextView pointNameText;
	public FreeTextView pointGetDateText;
	public FreeTextView pointDueDateText;
	public FreeTextView pointText;
	public ImageView leftDivide;
	
	public PointItem(Context context) {
		super(context);
		
		FreeLayout layout = (FreeLayout)addFreeView(
				new FreeLayout(context), 
				FreeLayout.LayoutParams.MATCH_PARENT,
				FreeLayout.LayoutParams.WRAP_CONTENT );
		
		// Top spacer of getPadding(7); the name is placed BELOW it instead of getting a top
		// margin.
		View spaceTop = (View)layout.addFreeView(new View(context), FreeLayout.LayoutParams.WRAP_CONTENT, ViewCaculate.getPadding(7));
		
		this.pointNameText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				spaceTop, new int[]{RelativeLayout.BELOW});
		pointNameText.setEllipsize(TruncateAt.END);
		setMargin(pointNameText, ViewCaculate.getPadding(10), 0, 0, 0);
		setFreeText(pointNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_RED), "");
		
		// First label of the date line; it is aligned to the name's left, so every line starts at
		// the name's left margin of 10.
		FreeTextView getDateQbonText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				pointNameText, new int[]{RelativeLayout.BELOW, RelativeLayout.ALIGN_LEFT});
		setMargin(getDateQbonText, 0, ViewCaculate.getPadding(5), 0, 0);
		setFreeText(getDateQbonText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK ,context.getString(R.string.qbon_pointlist_getdata_qbon_title_text));
		
		this.pointGetDateText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				getDateQbonText, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP} );
		setFreeText(pointGetDateText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, "");
		setMargin(pointGetDateText, ViewCaculate.getPadding(3), 0, 0, 0);
		
		// The second label follows the first value with a gap of 15, so both date pairs sit side
		// by side on one line.
		FreeTextView dueDateQbonText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				pointGetDateText, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP} );
		setMargin(dueDateQbonText, ViewCaculate.getPadding(15), 0, 0, 0);
		setFreeText(dueDateQbonText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK ,context.getString(R.string.qbon_pointlist_duedate_qbon_title_text));
		
		this.pointDueDateText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				dueDateQbonText, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP} );
		setFreeText(pointDueDateText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, "");
		setMargin(pointDueDateText, ViewCaculate.getPadding(3), 0, 0, 0);
		
		// Anchored below the first date label, not below a value, and aligned to its left, so the
		// points line starts at the same left edge as the date line.
		FreeTextView pointQbonText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				getDateQbonText, new int[]{RelativeLayout.ALIGN_LEFT, RelativeLayout.BELOW} );
		setMargin(pointQbonText, 0, ViewCaculate.getPadding(5), 0, 0);
		setFreeText(pointQbonText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, context.getString(R.string.qbon_pointlist_point_qbon_title_text));
		
		this.pointText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context), 
				WRAP_CONTENT,
				WRAP_CONTENT,
				pointQbonText, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP} );
		setFreeText(pointText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.GRAY, "");
		setMargin(pointText, ViewCaculate.getPadding(3), 0, 0, 0);
		
		// Bottom spacer that sets the gap under the points line and also anchors the divider.
		View spaceBottom = (View)layout.addFreeView(
				new View(context), 
				FreeLayout.LayoutParams.WRAP_CONTENT,
				ViewCaculate.getPadding(15), pointText, new int[]{RelativeLayout.BELOW});
		
		// With no horizontal rule it sits at the parent's left edge; with MATCH_PARENT height and
		// ALIGN_BOTTOM on the spacer, its bottom ends at the bottom of the spacer.
		this.leftDivide = (ImageView)layout.addFreeView(  
				new ImageView(context),
				ViewCaculate.getPadding(3),
				FreeLayout.LayoutParams.MATCH_PARENT,
				spaceBottom, new int[]{RelativeLayout.ALIGN_BOTTOM});
		leftDivide.setBackgroundResource(R.drawable.qbon_bg_list);
	}
}
