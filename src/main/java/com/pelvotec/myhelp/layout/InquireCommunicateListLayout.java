/*
 * Builds the communication-record list screen: an empty-state message pinned to the top, and below
 * it a ListView that fills the rest of the layout. The constructor gives the list a "display more"
 * footer whose height comes from the screen width. setDescAndRemindMessage can later append a
 * description-and-reminder block as a further footer. Because ListView footers keep the order they
 * were added in, that block always sits under the "display more" row.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

/**
 * 通訊紀錄清單ui複合層
 */
public class InquireCommunicateListLayout extends FreeLayout implements ISetMessage {

    final int contentFontSize = 18;

    public final int tabColor = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;

    public TextView emptyTextView;
    /**
     * 主要的資訊 listView
     */
    public ListView communcationListView;

    public TextView footerTextView;

    public InquireCommunicateListLayout(Context context) {
        super(context);
        setPicSize(640, 960);
        setFreeLayoutFF();
        setBackgroundColor(tabColor);
        // Starts GONE, and nothing in this class makes it visible; the field is public.
        emptyTextView = (TextView) addFreeView(new TextView(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{FreeLayout.ALIGN_PARENT_TOP});
        emptyTextView.setVisibility(View.GONE);
        setFreeText(emptyTextView, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.COMMUNICATION_NO_DATA);
        setMargin(emptyTextView, 20, 20, 0, 0);
        // The list is anchored below the empty-state text, so it fills the space left under that
        // message.
        communcationListView = (ListView) addFreeView(new ListView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT, emptyTextView, new int[]{FreeLayout.BELOW});
        communcationListView.setScrollingCacheEnabled(false);

        communcationListView.setSelected(false);
        communcationListView.setSelector(context.getResources().getDrawable(2130838052));

        // A divider height of zero leaves no gap between rows.
        communcationListView.setDividerHeight(0);

        footerTextView = new TextView(mContext);

        int tempSize = getResources().getDisplayMetrics().widthPixels;
        // 頁尾高度為螢幕寬度的十分之一
        int itemHeightSize = tempSize / 10;
        // AbsListView.LayoutParams is used because this view becomes a direct child of the
        // ListView as a footer.
        AbsListView.LayoutParams footviewParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, itemHeightSize);

        footerTextView.setLayoutParams(footviewParams);
        footerTextView.setGravity(Gravity.CENTER);
        footerTextView.setText(HardCodeWording.COMMUNICATION_DISPLAY_MORE);
        footerTextView.setTextColor(Color.BLACK);
        footerTextView.setTextSize(contentFontSize);
        // Added here in the constructor, so this footer comes before any footer that
        // setDescAndRemindMessage adds.
        communcationListView.addFooterView(footerTextView);
    }

    /**
     * Wraps a DescAndRemindLayout in a LinearLayout and adds it as another list footer. Each call
     * adds a new footer, so calling this twice shows the block twice.
     */
    @Override
    public void setDescAndRemindMessage(String focusDesc, String focusRemind,
                                        WebViewClient mDescWebClient, WebViewClient mRemindWebClient) {
        DescAndRemindLayout mDescAndRemindLayout = new DescAndRemindLayout(
                mContext);
        mDescAndRemindLayout.setDescAndRemind(focusDesc, focusRemind,
                mDescWebClient, mRemindWebClient);

        // The wrapper carries the list-child layout params, and the DescAndRemindLayout sits
        // inside it unchanged.
        LinearLayout tempDescLayout = new LinearLayout(mContext);
        AbsListView.LayoutParams tepmparams = new AbsListView.LayoutParams(
                FreeLayout.LayoutParams.MATCH_PARENT,
                FreeLayout.LayoutParams.WRAP_CONTENT);
        tempDescLayout.setLayoutParams(tepmparams);
        tempDescLayout.addView(mDescAndRemindLayout);

        communcationListView.addFooterView(tempDescLayout);
    }


}
