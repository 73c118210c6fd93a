/*
 * Lays out one horizontal info row: an icon at the left, a title to its right, and a content text
 * taking the rest of the width, all centered vertically. The three views are public so the owning
 * layout can set the icon, title and content; StoreInfoLayout builds each of its info rows this
 * way.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;

public class StoreInfoRowLayout extends FreeLayout {
    public CustomImage icon;
    public CustomFreeTextView titleText, contentText;

    public StoreInfoRowLayout(Context context) {
        super(context);
        icon = (CustomImage) addFreeView(new CustomImage(context, 0), 36, 48, new int[]{CENTER_VERTICAL});
        setMargin(icon, ViewCaculate.getPadding(12), 0, 0, 0);
        titleText = (CustomFreeTextView) addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, icon, new int[]{RIGHT_OF});
        setMargin(titleText, ViewCaculate.getPadding(5), 0, 0, 0);
        // MATCH_PARENT width with RIGHT_OF the title makes the content start after the title and
        // run to the row's right edge, less its right margin.
        contentText = (CustomFreeTextView) addFreeView(new CustomFreeTextView(context, 0), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, titleText, new int[]{RelativeLayout.RIGHT_OF});
        setMargin(contentText, ViewCaculate.getPadding(2), 0, ViewCaculate.getPadding(5), 0);
    }
}
