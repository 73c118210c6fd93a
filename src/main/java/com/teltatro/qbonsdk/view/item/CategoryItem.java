/*
 * Builds one category list row in code: a 90-high inner layout holding a vertically centred name
 * label on the left and two icons on the right. Callers fill the text and choose which icon shows
 * through the public fields.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.FreeLayout;

public class CategoryItem extends FreeLayout{
	
	public FreeTextView categoryNameText;
	public ImageView checkImage;
	public ImageView arrowImage;
	
	public CategoryItem(Context context) {
		super(context);
		
		FreeLayout layout = (FreeLayout)addFreeView(
				new FreeLayout(context),
				FreeLayout.LayoutParams.MATCH_PARENT,
				90
				);
		
		// A fixed width of 550 keeps the label clear of the right-hand icons, and the text starts
		// empty.
		this.categoryNameText = (FreeTextView)layout.addFreeView(
				new FreeTextView(context),
				550,
				FreeLayout.LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_VERTICAL}
				);
		setMargin(categoryNameText, ViewCaculate.getPadding(15), 0, 0, 0);
		setFreeText(categoryNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(15), Color.BLACK, "");
		
		this.checkImage = (ImageView)layout.addFreeView(
				new ImageView(context), 
				50,
				50,
				new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT} );
		setMargin(checkImage, 0, 0, ViewCaculate.getPadding(15), 0);
		checkImage.setBackgroundResource(R.drawable.qbon_btn_checkbox);
		// Both icons are right-aligned with the same margin, so they overlap; hiding the check box
		// here leaves the arrow showing by default.
		checkImage.setVisibility(View.GONE);
		
		this.arrowImage = (ImageView)layout.addFreeView(
				new ImageView(context), 
				30,
				30,
				new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT} );
		arrowImage.setBackgroundResource(R.drawable.qbon_btn_list_on);
		setMargin(arrowImage, 0, 0, ViewCaculate.getPadding(15), 0);
		
	}
}
