/*
 * Entry page for the repair-progress query: it checks the typed repair number and passes it to the
 * result page. A second button opens the repair-center search page. Both listeners are attached in
 * setLayoutAndData after the layout is registered, and callMessage(layout) runs last.
 */
package com.pelvotec.myhelp;

import android.content.Context;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.layout.QueryRepairProgressLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

/**
 * 查詢維修進度的初始頁面
 * **/


public class QueryRepairProgressVC extends Base20Activity
{
    QueryRepairProgressLayout layout;

    private void callAPI()
    {
    }

    @Override
    protected void setPageTitle(String title){}

    @Override
    protected void setLayoutAndData()
    {
        layout = new QueryRepairProgressLayout(this);
        setLayoutAndData(layout, 5, 3);

        layout.btnLayout.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                getSystemService(Context.INPUT_METHOD_SERVICE);

                // Only a non-blank number moves on; otherwise a confirm dialog with the
                // missing-number message is shown and the page stays.
                if(!Tool.isBlank(layout.numberEditText.getEditText()))
                {
                    // params refers to the page's own paramterMap, so the "repairNumber" put here
                    // is stored in that map as well.
                    HashMap<String, String> params = paramterMap;
                    // The result page reads this exact "repairNumber" key, so the two names must
                    // stay in step.
                    params.put("repairNumber", layout.numberEditText.getEditText());
                    // The field is cleared before leaving, so the page shows an empty input when
                    // the user returns.
                    layout.numberEditText.setEditText("");
                    PageTransManager.toTrans(QueryRepairProgressVC.this, idViewData,
                            PageTransManager.buildTransURL("changeview",
                                    thisPageTitle +"-"+ HardCodeWording.CONFIRM +HardCodeWording.EVENT_CLICK,
                                    "QueryRepairProgressResultVC",
                                    params));
                }
                else CustomDialog.showConfirmDialog(QueryRepairProgressVC.this, "", HardCodeWording.NO_REPAIRNUMBER);
            }
        });

        layout.fixedStoreBtnLayout.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                Tool.isBlank(layout.numberEditText.getEditText());
                // Navigation here needs no parameters; the event label combines the page title
                // with the repair-center search wording.
                PageTransManager.toTrans(QueryRepairProgressVC.this, idViewData,
                        PageTransManager.buildTransURL("changeview",
                                thisPageTitle +"-"+ HardCodeWording.SEARCH_REPAIR_CENTER +HardCodeWording.EVENT_CLICK,
                                "QueryRepairCenterVC"));
            }
        });

        callMessage(layout);
    }
}
