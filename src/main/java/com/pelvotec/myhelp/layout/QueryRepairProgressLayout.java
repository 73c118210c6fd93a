/*
 * Builds the repair-progress query page. Its elements stack in this order: a multi-line
 * instruction title, an input field for the repair order number, a confirm button, and a button
 * for searching repair stores. Each element is anchored BELOW the one before it. Two empty 10 by
 * 10 FreeLayouts sit between the field and confirm, and between the two buttons, setting the gaps.
 * The content is in contentLayout, the first child of the vertical allLayout inside a scroll view,
 * so setDescAndRemindMessage appends its block below both buttons.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;

/**
 * 提供維修進度查詢功能的Layout，包括輸入編號與查詢維修門市
 */
public class QueryRepairProgressLayout extends FreeLayout implements ISetMessage {

    public FreeLayout pageLayout;
    /**
     * Holds contentLayout first and then any description block, stacked vertically.
     */
    public LinearLayout allLayout; //包住所有layout
    public FreeLayout contentLayout;

    final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR; //底色設定
    final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;

    public FETIconTextLayout titleInfoLayout;
    public FETTitleNoteEditText numberEditText;
    public FETBtnLayout btnLayout;
    public FETBtnLayout fixedStoreBtnLayout;

    public QueryRepairProgressLayout(Context mContext) {
        super(mContext);
        setPicSize(640, 960);
        setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

        // Added through addFreeScrollView, so the whole page scrolls when its content is taller
        // than the screen.
        pageLayout = (FreeLayout) addFreeScrollView(new FreeLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT);
        allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        allLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout,new FreeLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);

        // Left-aligned and coloured with the help-title colour; it is the top anchor for the rest
        // of the column.
        titleInfoLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR),FreeLayout.LayoutParams.WRAP_CONTENT,FreeLayout.LayoutParams.WRAP_CONTENT,new int[]{ALIGN_PARENT_LEFT});
        titleInfoLayout.setTitleText("請輸入維修工單號碼，以查詢您至遠傳門市送修的手機維修進度。");
        // Single-line mode is turned off so the long instruction wraps over several lines.
        titleInfoLayout.setTitleTextSingleLine(false);

        // The number input sits below the title and is centred.
        numberEditText = (FETTitleNoteEditText) contentLayout.addFreeView(new FETTitleNoteEditText(mContext), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, titleInfoLayout,  new int[]{BELOW, CENTER_IN_PARENT});

        // A 10 by 10 spacer. The confirm button is anchored to it rather than to the input, so the
        // gap between them is the spacer's height.
        FreeLayout tmpLaytout01 = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), 10, 10, numberEditText, new int[]{BELOW, CENTER_IN_PARENT});

        btnLayout = (FETBtnLayout) contentLayout.addFreeView(new FETBtnLayout(mContext), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, tmpLaytout01, new int[]{BELOW, CENTER_IN_PARENT});
        btnLayout.setBTNText(HardCodeWording.CONFIRM);
        btnLayout.setBTNIcon(2130837534);

        // A second 10 by 10 spacer separates the confirm button from the repair-store button.
        FreeLayout tmpLaytout02 = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), 10, 10, btnLayout, new int[]{BELOW, CENTER_IN_PARENT});

        // The repair-store button is the last element in the column and uses its own icon
        // resource.
        fixedStoreBtnLayout = (FETBtnLayout) contentLayout.addFreeView(new FETBtnLayout(mContext), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, tmpLaytout02, new int[]{BELOW, CENTER_IN_PARENT});
        fixedStoreBtnLayout.setBTNText(HardCodeWording.SEARCH_REPAIR_CENTER);
        fixedStoreBtnLayout.setBTNIcon(2130837562);
    }

    /**
     * Appends the DescAndRemindLayout to allLayout below the buttons. Each call adds another
     * block.
     */
    @Override
    public void setDescAndRemindMessage(String focusDesc, String focusRemind,
                                        WebViewClient mDescWebClient, WebViewClient mRemindWebClient) {
        DescAndRemindLayout mDescAndRemindLayout = new DescAndRemindLayout(
                mContext);
        mDescAndRemindLayout.setDescAndRemind(focusDesc, focusRemind,
                mDescWebClient, mRemindWebClient);
        allLayout.addView(mDescAndRemindLayout);
    }

}
