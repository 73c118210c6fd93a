package com.teltatro.qbonsdk.view.layout;

import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

/**
 * A form row led by an icon: the icon, its title to the right of it, and an edit field filling the
 * rest of the row. The owning layout sets the icon's background and styles the texts.
 */
public class IconInputLayout extends FreeLayout {

	public View icon;
	public FreeTextView inputTitleText;
	public FreeEditText inputEditText;

	public IconInputLayout(Context context) {
		super(context);

		icon = addFreeView(new View(context), 40, 40,
				new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT });
		setMargin(icon, getPadding(15), 0, 0, 0);

		inputTitleText = addFreeView(new FreeTextView(context), WRAP_CONTENT, MATCH_PARENT,
				new int[] { RelativeLayout.CENTER_VERTICAL }, icon,
				new int[] { RelativeLayout.RIGHT_OF });
		setMargin(inputTitleText, getPadding(10), 0, 0, 0);

		inputEditText = addFreeView(new FreeEditText(context), MATCH_PARENT, MATCH_PARENT,
				new int[] { RelativeLayout.CENTER_VERTICAL }, inputTitleText,
				new int[] { RelativeLayout.RIGHT_OF });
		inputEditText.setBackgroundDrawable(null);
		setMargin(inputEditText, getPadding(10), 0, getPadding(15), 0);
	}
}
