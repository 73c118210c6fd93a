/*
 * Builds a popup shell for subclasses to fill. A transparent outer layout centres a 560-wide white
 * card, and the card stacks an empty contentLayout above an 88-high button row. The row is split
 * into a 279-wide left cell holding an icon and a label, a 2-wide centred divider, and a 279-wide
 * right-aligned label: 279 + 2 + 279 = 560. Both labels start empty, and the constructed views are
 * public fields for subclasses and callers.
 */
package com.teltatro.qbonsdk.view.popuplayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.FreeLayout;

public class BasePopupLayout extends FreeLayout {
	public FreeLayout contentLayout;
	public FreeLayout leftLayout;
	public View leftIconView;
	public FreeTextView exchangeText;
	public View rightIconView;
	public FreeTextView laterText;
	
	public BasePopupLayout(Context context) {
		super(context);
		setFreeLayoutWW();
		// The outer layout is transparent, so only the white card is visible.
		setBackgroundColor(Color.TRANSPARENT);
		
		// WRAP_CONTENT height lets the card grow with whatever a subclass adds to contentLayout.
		FreeLayout background = (FreeLayout)addFreeView(new FreeLayout(context), 560, FreeLayout.LayoutParams.WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		background.setBackgroundColor(Color.WHITE);
		
		// This layout starts empty. Subclasses such as GetOfferLayout add their views here after
		// super() returns.
		contentLayout = (FreeLayout)background.addFreeView(new FreeLayout(context), 560, FreeLayout.LayoutParams.WRAP_CONTENT);
		
		// BELOW contentLayout keeps the buttons under the content, however tall the subclass makes
		// it.
		FreeLayout buttonsLayout = (FreeLayout)background.addFreeView(new FreeLayout(context), 560, 88, contentLayout, new int[] {RelativeLayout.BELOW});
		leftLayout = (FreeLayout)buttonsLayout.addFreeView(new FreeLayout(context), 279, 88, new int[] {RelativeLayout.CENTER_VERTICAL});
		// The wrapping layout is centred in the left cell, so the 48×48 icon and the label are
		// centred together as one group.
		FreeLayout exChangeLayout = (FreeLayout)leftLayout.addFreeView(new FreeLayout(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});

		leftIconView = exChangeLayout.addFreeView(new View(context), 48, 48, new int[] {RelativeLayout.CENTER_VERTICAL});
		leftIconView.setBackgroundResource(R.drawable.qbon_popupsdk_icon_wallet);
		
		// RIGHT_OF leftIconView puts the label just after the icon within the centred group.
		exchangeText = (FreeTextView)exChangeLayout.addFreeView(new FreeTextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL}, leftIconView, new int[] {RelativeLayout.RIGHT_OF});
		setFreeText(exchangeText, Gravity.CENTER, ViewCaculate.getTextSize(17), Color.parseColor(Const.COLOR_BLUE_1), "");

		// Centred in the 560-wide row, a 2-wide divider occupies exactly the gap between the two
		// 279-wide cells.
		View borderView = buttonsLayout.addFreeView(new View(context), 2, FreeLayout.LayoutParams.MATCH_PARENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		borderView.setBackgroundResource(R.drawable.qbon_popupsdk_border);
		
		// ALIGN_PARENT_RIGHT places this cell at the row's right edge, mirroring leftLayout on the
		// left.
		laterText = (FreeTextView)buttonsLayout.addFreeView(new FreeTextView(context), 279, 88, new int[] {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		setFreeText(laterText, Gravity.CENTER, ViewCaculate.getTextSize(17), Color.parseColor(Const.COLOR_BLUE_1), "");
	}

}
