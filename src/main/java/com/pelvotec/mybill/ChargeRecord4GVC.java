/*
 * Lists prepaid top-up records from MyBillApiManager.query4GPrePaidRecord as a three-column table
 * of date, method and amount. setLayoutAndData builds the RecordLayout and starts the query. The
 * callback turns each record into one entry in each of three parallel lists and hands the lists to
 * a RecordAdapter.
 */
package com.pelvotec.mybill;

import com.pelvotec.Base20Activity;
import com.pelvotec.adapter.RecordAdapter;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PrePaidRecordInfo;
import com.pelvotec.mybill.layout.RecordLayout;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;

import java.util.ArrayList;

public class ChargeRecord4GVC extends Base20Activity {
    public static final String TAG = "ChargeRecord4GVC";
    /**
     * Must exist before callAPI, because the callback writes into its empty-text and list views.
     */
    RecordLayout layout;
    private void callAPI() {
        CustomProgressDialog.showProgressBar(mContext);
        MyBillApiManager.query4GPrePaidRecord(this, idViewData.getApiParamsMap(this, false), new ApiManager.IApiDataState() {

            @Override
            public void onResult(boolean b, Object brRootObj) {
                // Dismissed before the state check, so a failed query clears the spinner and
                // leaves the page empty.
                CustomProgressDialog.dismiss();
                if (b) {
                    PrePaidRecordInfo recordData = (PrePaidRecordInfo) brRootObj;
                
                    // An empty result shows the no-data text but does not return, so the code
                    // below still attaches an adapter over three empty lists.
                    if (recordData.getPrePaidRecords().size()==0) {
                    	layout.setEmptyTextViewShow(HardCodeWording.CHARGE_RECORD_NO_DATA);
					}
                    // The three lists stay index-aligned: entry i of each comes from the i-th
                    // record.
                    ArrayList<String> date = new ArrayList<String>();
                    ArrayList<String> mathod = new ArrayList<String>();
                    ArrayList<String> amount = new ArrayList<String>();
                    
                    for (PrePaidRecordInfo.PrePaidRecord data : recordData.getPrePaidRecords()) {
                        date.add(data.getPrePaidDate());
                        mathod.add(data.getPrePaidMethod());
                        amount.add(Tool.fmtMicrometer(data.getPrePaidAmount()) + HardCodeWording.MONEY_UNIT);
                    }
                    // The header array gives the column titles in the same order as the three
                    // lists that follow it.
                    RecordAdapter recordAdapter = new RecordAdapter(mContext,new String[]{HardCodeWording.CHARGE_RECORD_DATE,HardCodeWording.CHARGE_RECORD_MATHOD,HardCodeWording.CHARGE_RECORD_AMOUNT},date,mathod,amount,0);

                    setLayoutRemindAndService(layout, recordData);
                    layout.cardDetailLayout.setAdapter(recordAdapter);
                }
            }
        });
    }

    @Override
    protected void setLayoutAndData() {
        layout = new RecordLayout(this, 0);
        setLayoutAndData(layout, 5, 0);
        callAPI();
    }

    @Override
    protected void setPageTitle(String pageTitle) {
        baseLayout.tabTitle.setText(pageTitle);
    }


}
