/*
 * Lets a text appearance also set the line height. After the normal appearance is applied and the
 * gate check passes, it reads the style's attribute at index 2 and falls back to index 4.
 * setLineHeight is called only if one of them resolves to a non-negative size.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.react.uimanager.d0_2;
import com.pelvotec.R;

import app.styles.StyleableIds;
import resources.ResourceUtils;

public final class LineHeightTextView extends AppCompatTextView {

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (!d0_2.X(context,
                R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }
        TypedArray textSizeAppearance = context.getTheme()
                .obtainStyledAttributes(resId, StyleableIds.BannerAttrs);
        // -1 is the not-found sentinel, so a resolved size of 0 still counts and is applied.
        int lineHeight = ResourceUtils.getDimensionPixelSize(getContext(), textSizeAppearance,
                2, -1);
        if (lineHeight < 0) {
            lineHeight = ResourceUtils.getDimensionPixelSize(getContext(), textSizeAppearance,
                    4, -1);
        }
        // The TypedArray is recycled as soon as both lookups are done; the size is already held in
        // lineHeight.
        textSizeAppearance.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
