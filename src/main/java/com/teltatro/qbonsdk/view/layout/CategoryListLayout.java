/*
 * Category picker screen: BaseLayout's title bar gets a right-hand button labelled with the
 * all-choose string, and a ListView fills the content area. The list and the button are public
 * fields; no adapter or listener is set here.
 */
package com.teltatro.qbonsdk.view.layout;

import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;
import static com.teltatro.qbonsdk.util.ViewCaculate.getTextSize;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.pelvotec.layout.utils.FreeTextView;

public class CategoryListLayout extends BaseLayout {

	public ListView categoryList;
	public CustomFreeLayout allChooseLayout;
	public FreeTextView allChooseText;

	public CategoryListLayout(Context context) {

		super(context);

		titleText.setText(context.getString(R.string.qbon_title_category));

		allChooseLayout = (CustomFreeLayout) titleLayout.addFreeView(
				new CustomFreeLayout(context, R.drawable.qbon_btn_nav_save,
						R.drawable.qbon_btn_nav_save_on), 90, 58, new int[] {
						RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.ALIGN_PARENT_RIGHT });
		// The button is held 7 units in from the right edge of the title bar.
		setMargin(allChooseLayout, 0, 0, getPadding(7), 0);

		// The label is the same 90 by 58 size as the button and centres its text, so the text
		// fills the button face.
		allChooseText = (FreeTextView) allChooseLayout.addFreeView(
				new FreeTextView(context), 90, 58,
				new int[] { RelativeLayout.CENTER_IN_PARENT });
		setFreeText(allChooseText, Gravity.CENTER, getTextSize(10),
				Color.parseColor(Const.COLOR_BASE_GROUND),
				context.getString(R.string.qbon_all_choose));

		categoryList = (ListView) contentLayout.addFreeView(new ListView(
				context), -1, -1);

		// Turns off the ListView's scrolling drawing cache, so rows are drawn directly while the
		// list scrolls.
		categoryList.setScrollingCacheEnabled(false);
	}

}
