package com.teltatro.qbonsdk.view.layout;

import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

/**
 * One form row: a title on the left and an edit field filling the rest of the row to its right.
 * The owning layout styles both and reads the field.
 */
public class InputLayout extends FreeLayout {

	public FreeTextView inputTitleText;
	public FreeEditText inputEditText;

	public InputLayout(Context context) {
		super(context);

		inputTitleText = addFreeView(new FreeTextView(context), WRAP_CONTENT, MATCH_PARENT,
				new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT });
		setMargin(inputTitleText, getPadding(20), 0, 0, 0);

		inputEditText = addFreeView(new FreeEditText(context), MATCH_PARENT, MATCH_PARENT,
				new int[] { RelativeLayout.CENTER_VERTICAL }, inputTitleText,
				new int[] { RelativeLayout.RIGHT_OF });
		inputEditText.setBackgroundDrawable(null);
		setMargin(inputEditText, getPadding(10), 0, getPadding(20), 0);
	}
}
