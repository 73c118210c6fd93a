/*
 * Builds a tab bar of three equal tabs, each a 213-wide FreeLayout with a centred white label from
 * the all, coupon and voucher strings. A 1-wide ImageView divider follows each tab. Each item is
 * placed RIGHT_OF the one added before it, so the chain runs all, divider, coupon, divider,
 * voucher, divider, and an item can only refer to items already added. The three tab layouts are
 * kept in public fields; only their backgrounds and labels are set here.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;

public class FavoriteFilterLayout extends FreeLayout {
    public FreeLayout allLayout;
    public FreeLayout couponLayout;
    public FreeLayout voucherLayout;

    public FavoriteFilterLayout(Context context) {
        super(context);
        setFreeLayoutFF();

        // Together the tabs and dividers span 3 × 213 + 3 × 1 = 642 units across the row.
        allLayout = (FreeLayout) addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{CENTER_VERTICAL});
        allLayout.setBackgroundResource(R.drawable.qbon_bg_tab);
        FreeTextView allText = (FreeTextView) allLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,
                WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(allText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE,
                context.getString(R.string.qbon_filter_all));

        // This constructor sets no drawable on the dividers; each only takes its 1-unit slot.
        ImageView all_divider = (ImageView) addFreeView(new ImageView(context), 1, MATCH_PARENT,
                new int[]{CENTER_VERTICAL}, allLayout, new int[]{RIGHT_OF});

        couponLayout = (FreeLayout) addFreeView(new FreeLayout(context), 213, MATCH_PARENT,
                new int[]{CENTER_VERTICAL}, all_divider, new int[]{RIGHT_OF});
        couponLayout.setBackgroundResource(R.drawable.qbon_bg_tab);
        FreeTextView couponText = (FreeTextView) couponLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,
                WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(couponText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE,
                context.getString(R.string.qbon_filter_coupon));

        ImageView couponDivider = (ImageView) addFreeView(new ImageView(context), 1, MATCH_PARENT,
                new int[]{CENTER_VERTICAL}, couponLayout, new int[]{RIGHT_OF});
        voucherLayout = (FreeLayout) addFreeView(new FreeLayout(context), 213, MATCH_PARENT,
                new int[]{CENTER_VERTICAL}, couponDivider, new int[]{RIGHT_OF});
        voucherLayout.setBackgroundResource(R.drawable.qbon_bg_tab);
        FreeTextView voucherText = (FreeTextView) voucherLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,
                WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(voucherText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE,
                context.getString(R.string.qbon_filter_voucher));

        // The trailing divider is not kept in a variable because nothing is placed to its right.
        addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{CENTER_VERTICAL}, voucherLayout,
                new int[]{RIGHT_OF});
    }
}
