/*
 * Loads the repair-progress record for a repair number passed in the page parameters and shows it
 * in a detail layout. setLayoutAndData builds the layout and then calls callAPI. callAPI shows a
 * progress bar, builds request parameters from idViewData plus the repair number, and runs the
 * repair-progress query. On success the callback sets the content, stores the result in
 * repairProgressResult and calls setData. setData reads that shared field, so it must run only
 * after the field is assigned; a blank name switches the page to its empty-text state.
 */
package com.pelvotec.myhelp;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.api.RepairProgressResult;
import com.pelvotec.myhelp.layout.QueryRepairProgressResultLayout;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;

import java.util.HashMap;

/**
 * 查詢維修進度的顯示細節
 * **/


public class QueryRepairProgressResultVC extends Base20Activity
{
    /**
     * Created in setLayoutAndData before callAPI is called, so the API callback can always reach
     * it.
     */
    QueryRepairProgressResultLayout layout;
    /**
     * Assigned only in the successful API callback and null before that; setData reads it without
     * a check.
     */
    RepairProgressResult repairProgressResult;

    public void callAPI()
    {
        CustomProgressDialog.showProgressBar(this);
        //1 取得載入參數
        String repairNum = "";
        // A missing "repairNumber" parameter leaves the empty string, which is still sent as
        // repairNum.
        if (paramterMap.get("repairNumber") != null) repairNum = paramterMap.get("repairNumber");

        //2 設置API需要的參數
        HashMap<String, String> params = new HashMap<String, String>();
        // The boolean argument matches isIDView(). In both branches the returned map replaces the
        // fresh HashMap, and repairNum is put afterwards, so it overrides any same key in that
        // map.
        if (idViewData.isIDView()) params = idViewData.getApiParamsMap(this, true);
        else                       params = idViewData.getApiParamsMap(this, false);
        params.put("repairNum", repairNum);

        //3 執行API
        MyHelpApiManager.queryRepairProgressInfo(this, params, new ApiManager.IApiDataState()
        {
            @Override
            public void onResult(boolean bResult, Object data)
            {
                // The dialog is closed on both outcomes; a failed call does nothing else and
                // leaves the page as it was built.
                CustomProgressDialog.dismiss();
                if(bResult)
                {
                    // The content is attached before any field is filled. The cast on the next
                    // line assumes data is a RepairProgressResult whenever bResult is true.
                    layout.setContent(QueryRepairProgressResultVC.this);
                    repairProgressResult = (RepairProgressResult)data;
                    setData();
                    setLayoutRemindAndService(layout, repairProgressResult);
                }
            }
        });
    }

    public void setData()
    {
        // A blank name is treated as "no record": the content view is removed and the empty text
        // is shown. The early return means none of the other getters are read. Otherwise the empty
        // view is removed, so only one of the two views stays in allLayout.
        if(Tool.isBlank(repairProgressResult.getName())) //代表沒有資料
        {
            layout.allLayout.removeView(layout.contentLayout);
            layout.setEmptyText();
            return;
        }
        else
        {
            layout.allLayout.removeView(layout.emptyTextView);
        }

        // These core fields are written unconditionally, even when a value is blank.
        layout.repairNumberLayout.setNoteText(repairProgressResult.getRepairNumber(), FETColor.TEXTVIEW_COLOR);
        layout.nameLayout.setNoteText(repairProgressResult.getName(), FETColor.TEXTVIEW_COLOR);
        layout.repairLayout.setDownText(repairProgressResult.getRepairStatus());
        // Each long text field is switched to multi-line and bottom placement right after its text
        // is set.
        layout.repairLayout.setDownTextSingleLine(false);
        layout.repairLayout.setDownTextBottom();
        layout.statusLayout.setDownText(repairProgressResult.getRepairStatusDescription());
        layout.statusLayout.setDownTextSingleLine(false);
        layout.statusLayout.setDownTextBottom();
        layout.rgsDataLayout.setNoteText(repairProgressResult.getRgsData(), FETColor.TEXTVIEW_COLOR);
        layout.dCenterLayout.setDownText(repairProgressResult.getdCenter());
        layout.dCenterLayout.setDownTextSingleLine(false);
        layout.dCenterLayout.setDownTextBottom();
        layout.gCenterLayout.setDownText(repairProgressResult.getgCenter());
        layout.gCenterLayout.setDownTextSingleLine(false);
        layout.gCenterLayout.setDownTextBottom();
        // The optional fields below are written only when non-blank; a blank one keeps whatever
        // the layout set up for it.
        if(!Tool.isBlank(repairProgressResult.getModel()))
        {
            layout.modelLayout.setDownTextSingleLine(false);
            layout.modelLayout.setDownTextBottom();
            layout.modelLayout.setDownText(repairProgressResult.getModel(), FETColor.TEXTVIEW_COLOR);
        }
        if(!Tool.isBlank(repairProgressResult.getBrand()))
        {
            layout.brandLayout.setDownTextSingleLine(false);
            layout.brandLayout.setDownTextBottom();
            layout.brandLayout.setDownText(repairProgressResult.getBrand(), FETColor.TEXTVIEW_COLOR);
        }
        if(!Tool.isBlank(repairProgressResult.getFail()))
        {
            layout.failLayout.setDownTextSingleLine(false);
            layout.failLayout.setDownTextBottom();
            layout.failLayout.setDownText(repairProgressResult.getFail(), FETColor.TEXTVIEW_COLOR);
        }
        if(!Tool.isBlank(repairProgressResult.getImei()))
        {
            layout.imeiLayout.setDownTextSingleLine(false);
            layout.imeiLayout.setDownTextBottom();
            layout.imeiLayout.setDownText(repairProgressResult.getImei(), FETColor.TEXTVIEW_COLOR);
        }
        if(!Tool.isBlank(repairProgressResult.getTaken()))
        {
            layout.takenLayout.setDownTextSingleLine(false);
            layout.takenLayout.setDownTextBottom();
            layout.takenLayout.setDownText(repairProgressResult.getTaken(), FETColor.TEXTVIEW_COLOR);
        }
        if(!Tool.isBlank(repairProgressResult.getNewImei()))
        {
            layout.newImeiLayout.setDownTextSingleLine(false);
            layout.newImeiLayout.setDownTextBottom();
            layout.newImeiLayout.setDownText(repairProgressResult.getNewImei(), FETColor.TEXTVIEW_COLOR);
        }
    }

    /**
     * Left empty, so this page never changes its title through this hook.
     */
    @Override
    protected void setPageTitle(String title){}

    @Override
    protected void setLayoutAndData()
    {
        layout = new QueryRepairProgressResultLayout(this);
        // The layout is handed to the base activity before the query starts; the callback later
        // fills its child views.
        setLayoutAndData(layout, 5, 3);
        callAPI();
    }
}
