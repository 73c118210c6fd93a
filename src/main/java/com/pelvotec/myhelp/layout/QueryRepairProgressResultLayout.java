/*
 * Builds a scrolling page for one repair-progress record. The page is a vertical stack: an
 * empty-state text view on top, then a content area, then any description and reminder blocks
 * appended later. The constructor builds only the frame. setContent must run before the row fields
 * are used, because it creates the thirteen titled rows that callers fill. setEmptyText and
 * setDescAndRemindMessage can be called at any time after construction, and each works on the
 * shared allLayout or emptyTextView.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;

public class QueryRepairProgressResultLayout extends FreeLayout implements ISetMessage{
	/**
	 * The two colours alternate down the rows in setContent, starting with bgColor2 on the
	 * repair-number row, so neighbouring rows never share a background.
	 */
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
    public FreeLayout pageLayout;
    public TextView emptyTextView;
    /**
     * Children appear top to bottom in the order they are added: emptyTextView first, then
     * contentLayout, then one block per setDescAndRemindMessage call.
     */
    public LinearLayout allLayout; 
    public FreeLayout contentLayout;
    public FETIconTextLayout repairNumberLayout,nameLayout,repairLayout,
    statusLayout,rgsDataLayout,dCenterLayout,gCenterLayout,failLayout,
    brandLayout,modelLayout,imeiLayout,takenLayout,newImeiLayout;

	public QueryRepairProgressResultLayout(Context context) {
		super(context);
        setPicSize(640, 960);
        setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
        // pageLayout is created through addFreeScrollView with full width and height, and
        // allLayout is its only child.
        pageLayout = this.addFreeScrollView(new FreeLayout(mContext),MATCH_PARENT,MATCH_PARENT);
        
        allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(context),MATCH_PARENT,WRAP_CONTENT);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        
        {//init empty text view
            // Starts with an empty string, so it takes up only its padding until setEmptyText
            // gives it the no-data wording.
            emptyTextView = new TextView(mContext);
            emptyTextView.setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT));
            emptyTextView.setBackgroundColor(bgColor1);
            setFreeText(emptyTextView, 3, 28, FETColor.TEXTVIEW_COLOR, "");
            // Top, left and bottom padding are each getZoomSize(20); the right padding is 0.
            emptyTextView.setPadding(getZoomSize(20), getZoomSize(20), 0, getZoomSize(20));
            allLayout.addView(emptyTextView);
	    }
        
        // contentLayout is created empty and is added after emptyTextView, so any rows built later
        // sit below the empty-state text.
        contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout, new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
        
	}

	/**
	 * Builds a chain of thirteen rows in which every row after the first is anchored BELOW the row
	 * created just before it. Removing or reordering one row means re-pointing the anchor of the
	 * row that follows it. Each call adds a fresh set of rows and repoints the fields to them, so
	 * calling it twice leaves the first set in place.
	 */
	public void setContent(Context context) {

		// This row is the only one pinned to the parent's left edge, and it anchors the whole
		// chain.
		repairNumberLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_LEFT});
        repairNumberLayout.setTitleText("維修單號");
        repairNumberLayout.setBackgroundColor(bgColor2);

        nameLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,repairNumberLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        nameLayout.setTitleText("送修人姓名");
        nameLayout.setBackgroundColor(bgColor1);

        repairLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,nameLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        repairLayout.setTitleText("目前維修狀態");
        repairLayout.setBackgroundColor(bgColor2);
        
        statusLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,repairLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        statusLayout.setTitleText("進度說明");
        statusLayout.setBackgroundColor(bgColor1);
        
        rgsDataLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,statusLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        rgsDataLayout.setTitleText("收件日期");
        rgsDataLayout.setBackgroundColor(bgColor2);
        
        dCenterLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,rgsDataLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        dCenterLayout.setTitleText("收件門市");
        dCenterLayout.setBackgroundColor(bgColor1);
        
        gCenterLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,dCenterLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        gCenterLayout.setTitleText("取件門市");
        gCenterLayout.setBackgroundColor(bgColor2);
        
        brandLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,gCenterLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        brandLayout.setTitleText("手機廠牌");
        brandLayout.setBackgroundColor(bgColor1);
        
        modelLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,brandLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        modelLayout.setTitleText("手機型號");
        modelLayout.setBackgroundColor(bgColor2);
        
        imeiLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,modelLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        imeiLayout.setTitleText("手機電子序號");
        imeiLayout.setBackgroundColor(bgColor1);
        
        // The failure-reason row is anchored to imeiLayout, so on screen it follows the IMEI row
        // rather than the field declaration order; only the anchor chain decides the position.
        failLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,imeiLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        failLayout.setTitleText("故障原因");
        failLayout.setBackgroundColor(bgColor2);
        
        takenLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,failLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        takenLayout.setTitleText("維修項目");
        takenLayout.setBackgroundColor(bgColor1);
        
        newImeiLayout = (FETIconTextLayout) contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYHELP_TITLE_COLOR), WRAP_CONTENT,WRAP_CONTENT,takenLayout,new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
        newImeiLayout.setTitleText("更新後IMEI");
        newImeiLayout.setBackgroundColor(bgColor2);   
	}
	
    /**
     * Each call creates a new DescAndRemindLayout and appends it to the end of allLayout, so
     * repeated calls stack several blocks under the content.
     */
    @Override
    public void setDescAndRemindMessage(String desc, String remind,
	    WebViewClient descWebViewClient,
	    WebViewClient remindWebViewClient) {
		DescAndRemindLayout dRLayout = new DescAndRemindLayout(mContext);
		dRLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
		allLayout.addView(dRLayout);
    }
	
    /*** describe no data content ***/
    public void setEmptyText(){
   	 // Only the text changes; any rows already built in contentLayout stay visible beneath it.
   	 emptyTextView.setText(HardCodeWording.REPAIR_NO_DATA);
   }
   
}
