/*
 * Builds one horizontal row: an icon at the left, a title to its right, and at the right edge a
 * value text and an arrow image. Each view is placed relative to one added earlier, so they must
 * be added in this order.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;

public class DescriptLayout extends FreeLayout {
    public View icon;
    public FreeTextView inputTitleText;
    public CustomImage arrowImage;
    public FreeTextView inputText;

    public DescriptLayout(Context context) {
        super(context);
        icon = (FreeTextView) addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{CENTER_VERTICAL});
        setMargin(icon, ViewCaculate.getPadding(10), 0, 0, 0);

        inputTitleText = (FreeTextView) addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{CENTER_VERTICAL}, icon, new int[]{RIGHT_OF});
        setMargin(inputTitleText, ViewCaculate.getPadding(8), 0, 0, 0);

        // inputText and arrowImage both align to the parent's right edge. inputText keeps a 10
        // right margin, while the 30 by 30 arrow has none.
        inputText = (FreeTextView) addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT}, inputTitleText, new int[]{RIGHT_OF});
        setMargin(inputText, 0, 0, ViewCaculate.getPadding(10), 0);

        arrowImage = (CustomImage) addFreeView(new CustomImage(context, R.drawable.qbon_btn_listarrow), 30, 30,
                new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
    }
}
