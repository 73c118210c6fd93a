/*
 * Builds one item of an inquiry list: a centred column of titled LineTextLayout lines, then a
 * cancel-order button, then a 20-high spacer. The reserve flag picks the variant. When true, there
 * are three lines (time, store, item), and the store and item lines get true as their third
 * constructor argument. When false, there are four lines, adding the store address, and every line
 * gets false. Each line is anchored BELOW the previous one, the button BELOW the last line, and
 * the spacer BELOW the button. Margins shared by both variants are set after the branch.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.LineTextLayout;

public class InquireListItemLayout extends FreeLayout {
    /**
     * Four slots are always allocated, but in the reserve variant only indices 0 to 2 are filled,
     * so index 3 stays null there.
     */
    public LineTextLayout[] lineTextLayout = new LineTextLayout[4];

    public FreeLayout pageLayout;
    public FreeLayout contentLayout;
    public FETBtnLayout btnLayout;
    private FreeLayout paddingLayout;

    final int contentFontSize = 27;

    final int itemHeight = 50; //單一項目的高度

    /**
     * The button width also serves as the width of the content column, so the lines and the button
     * line up.
     */
    final int btnWidth = 580;
    final int btnHeight = 88;
    final int btnTextSize = 32;
    final int btnIconPadding = 12;

    public InquireListItemLayout(Context mContext, int theme, boolean reserve) {
        super(mContext);
        setFreeLayoutFW();
        setPicSize(640, 960);

        pageLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // contentLayout is btnWidth wide and centred inside the full-width pageLayout.
        contentLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(mContext), btnWidth, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});

        // The order-time line is common to both variants and is the top anchor for the chain below
        // it.
        lineTextLayout[0] = (LineTextLayout) contentLayout.addFreeView(new LineTextLayout(mContext, theme, false, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP});
        lineTextLayout[0].setTitleString(HardCodeWording.INQUIREBOOK_ORDER_TIME);

        if (reserve) { //預約時

            // In this variant the store and item lines are built with true as their third
            // argument, unlike the other branch.
            lineTextLayout[1] = (LineTextLayout) contentLayout.addFreeView(new LineTextLayout(mContext, theme, true, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, lineTextLayout[0], new int[]{BELOW});
            lineTextLayout[1].setTitleString(HardCodeWording.INQUIREBOOK_ORDER_STORE);

            lineTextLayout[2] = (LineTextLayout) contentLayout.addFreeView(new LineTextLayout(mContext, theme, true, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, lineTextLayout[1], new int[]{BELOW});
            lineTextLayout[2].setTitleString(HardCodeWording.INQUIREBOOK_ORDER_ITEM);
            // In this variant the button hangs below the item line, because there is no address
            // line.
            btnLayout = (FETBtnLayout) contentLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, btnHeight, lineTextLayout[2], new int[]{BELOW, CENTER_HORIZONTAL});
            btnLayout.setBTNText(HardCodeWording.INQUIREBOOK_CANCEL_ORDER);
            btnLayout.setBTNIcon(2130837531);
            setMargin(btnLayout, 0, 20, 0, 0);
        } else {      //預訂時
            // The non-reserve variant builds every line with false as the third argument and adds
            // a fourth line for the store address.
            lineTextLayout[1] = (LineTextLayout) contentLayout.addFreeView(new LineTextLayout(mContext, theme, false, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, lineTextLayout[0], new int[]{BELOW});
            lineTextLayout[1].setTitleString(HardCodeWording.INQUIREBOOK_ORDER_STORE);

            lineTextLayout[2] = (LineTextLayout) contentLayout.addFreeView(new LineTextLayout(mContext, theme, false, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, lineTextLayout[1], new int[]{BELOW});
            lineTextLayout[2].setTitleString(HardCodeWording.INQUIREBOOK_ORDER_ITEM);

            // The address line gets its own 15 top margin inside this branch, because the shared
            // margins after the branch cover only the first three lines.
            lineTextLayout[3] = (LineTextLayout) contentLayout.addFreeView(new LineTextLayout(mContext, theme, false, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, lineTextLayout[2], new int[]{BELOW});
            lineTextLayout[3].setTitleString(HardCodeWording.STORE_ADDR);
            btnLayout = (FETBtnLayout) contentLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, btnHeight, lineTextLayout[3], new int[]{BELOW, CENTER_HORIZONTAL});
            btnLayout.setBTNText(HardCodeWording.INQUIREBOOK_CANCEL_ORDER);
            btnLayout.setBTNIcon(2130837531);
            setMargin(btnLayout, 0, 20, 0, 0);
            setMargin(lineTextLayout[3], 0, 15, 0, 0);
        }

        // Both branches assign btnLayout, so the spacer always has an anchor and always ends the
        // column.
        paddingLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 20, btnLayout, new int[]{BELOW});

        setMargin(lineTextLayout[0], 0, 15, 0, 0);
        setMargin(lineTextLayout[1], 0, 15, 0, 0);
        setMargin(lineTextLayout[2], 0, 15, 0, 0);
    }

}
