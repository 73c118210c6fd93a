/*
 * Builds a scrolling notice page telling the customer that their request to upgrade the number to
 * 4G has been sent. The constructor stacks four fixed text blocks vertically inside contentLayout,
 * which is the first child of the vertical allLayout. setDescAndRemindMessage can later append
 * description and reminder blocks below that content. customeLayout changes the hosting
 * FETBaseLayout passed to it rather than this view.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.R;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETOneLineLayout;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.FETBaseLayout;

// 轉4G申請已送出
public class T2LSendApplicationLayout extends FreeLayout implements ISetMessage {
    public FreeLayout pageLayout;
    public LinearLayout allLayout;
    public FreeLayout contentLayout;
    public FETOneLineLayout titleInfoLayout;
    public FETIconTextLayout textInfoLayout;
    public FETIconTextLayout textInfoLayout2;
    public FETIconTextLayout textInfoLayout3;
    final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
    final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;

    public T2LSendApplicationLayout(Context _context) {
        super(_context);

        setPicSize(640, 960);

        setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);

        // 主要頁面
        pageLayout = addFreeScrollView(new FreeLayout(mContext), -1, -1);

        // 放所有內容
        allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(_context),
                -1,
                -2);

        // Vertical, so contentLayout stays on top and each block added later by
        // setDescAndRemindMessage goes beneath it in call order.
        allLayout.setOrientation(LinearLayout.VERTICAL);

        // 放所有內文
        contentLayout = (FreeLayout) this.pageLayout.addFreeLinearView(
                allLayout,
                new FreeLayout(_context),
                -1,
                -2);

        //第一段內文
        titleInfoLayout = (FETOneLineLayout) contentLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,
                new int[]{
                        ALIGN_PARENT_LEFT,
                });

        // Every text block uses bgColor2, the same colour the constructor gives the whole page, so
        // the blocks have no visible edges.
        titleInfoLayout.setBackgroundColor(bgColor2);
        titleInfoLayout.setTitleText("親愛的客戶，\n您已提出門號升級4G申請，\n目前作業處理中，請耐心等侯。");

        //第二段內文
        textInfoLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.GENERAL_TITLE_COLOR), -2, -2,
                titleInfoLayout,
                new int[]{
                        BELOW,
                });

        textInfoLayout.setBackgroundColor(bgColor2);
        textInfoLayout.setTitleText("申請書將郵寄至您的帳單地址，請於申請書收到後，盡速填妥寄回或送至星辰電信直營門市，收到申請書後15個工作天將寄發全家禮券200元。");
        // The long notice is allowed to wrap over several lines instead of being kept to one line.
        textInfoLayout.setTitleTextSingleLine(false);

        //第三段內文
        textInfoLayout2 = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.GENERAL_TITLE_COLOR), -2, -2,
                textInfoLayout,
                new int[]{
                        BELOW,
                });

        textInfoLayout2.setBackgroundColor(bgColor2);
        textInfoLayout2.setTitleText("4G門號移轉時間以申請日+2個工作天為原則，實際生效時間可利用【門市與客服>客服即時通】功能詢問。");
        // Like the block above, this paragraph is allowed to wrap.
        textInfoLayout2.setTitleTextSingleLine(false);

        //第四段內文
        textInfoLayout3 = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.GENERAL_TITLE_COLOR), -2, -2,
                textInfoLayout2,
                new int[]{
                        BELOW,
                });

        textInfoLayout3.setBackgroundColor(bgColor2);
        textInfoLayout3.setTitleText("提醒您轉換4G作業生效後，請務必將手機執行關機重開，以重新搜尋網路註冊，謝謝您！");
        // Like the blocks above, this paragraph is allowed to wrap.
        textInfoLayout3.setTitleTextSingleLine(false);
    }

    /**
     * Acts on the host layout passed in: it swaps that layout's background drawable and hides its
     * hiddenView with GONE, so that view also takes no space.
     */
    public void customeLayout(FETBaseLayout layout) {
        layout.backgroundView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.bg_contavt_us));

        layout.hiddenView.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new DescAndRemindLayout and adds it at the end of allLayout, so calling
     * it twice shows two description/reminder blocks one under the other.
     */
    @Override
    public void setDescAndRemindMessage(String descString, String remindString
            , WebViewClient descEvent, WebViewClient remindEvent) {

        DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);

        descAndRemindLayout.setDescAndRemind(descString, remindString, descEvent, remindEvent);

        allLayout.addView(descAndRemindLayout);
    }
}
