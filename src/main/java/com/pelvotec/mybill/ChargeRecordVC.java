/*
 * Shows the prepaid top-up history returned by MyBillApiManager.queryPrePaidRecord; apart from
 * that query it matches ChargeRecord4GVC. The callback turns each record into a date, a method and
 * a formatted amount. These are collected in three parallel lists, which a RecordAdapter shows
 * under matching column headers.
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

public class ChargeRecordVC extends Base20Activity {
    public static final String TAG = "ChargeRecordVC";
    /**
     * Created in setLayoutAndData before callAPI; the callback writes the empty text and the
     * adapter into it.
     */
    RecordLayout layout;
    private void callAPI() {
        CustomProgressDialog.showProgressBar(mContext);
        MyBillApiManager.queryPrePaidRecord(this, idViewData.getApiParamsMap(this, false), new ApiManager.IApiDataState() {

            @Override
            public void onResult(boolean b, Object brRootObj) {
                // Runs first so the spinner also goes away on failure; a failed query fills
                // nothing.
                CustomProgressDialog.dismiss();
                if (b) {
                    PrePaidRecordInfo recordData = (PrePaidRecordInfo) brRootObj;
                
                    // With zero records the no-data message is shown, yet execution continues and
                    // an adapter with no rows is still set.
                    if (recordData.getPrePaidRecords().size()==0) {
                    	layout.setEmptyTextViewShow(HardCodeWording.CHARGE_RECORD_NO_DATA);
					}
                    
                    ArrayList<String> date = new ArrayList<String>();
                    ArrayList<String> mathod = new ArrayList<String>();
                    ArrayList<String> amount = new ArrayList<String>();
                    
                    
                    // Record order is kept: the n-th record feeds position n of date, mathod and
                    // amount, so the three lists always have the same length.
                    for (PrePaidRecordInfo.PrePaidRecord data : recordData.getPrePaidRecords()) {
                        date.add(data.getPrePaidDate());
                        mathod.add(data.getPrePaidMethod());
                        // Amounts are formatted with Tool.fmtMicrometer and given the currency
                        // unit here, while dates and methods are passed as received.
                        amount.add(Tool.fmtMicrometer(data.getPrePaidAmount()) + HardCodeWording.MONEY_UNIT);
                    }
                    RecordAdapter recordAdapter = new RecordAdapter(mContext,new String[]{HardCodeWording.CHARGE_RECORD_DATE,HardCodeWording.CHARGE_RECORD_MATHOD,HardCodeWording.CHARGE_RECORD_AMOUNT},date,mathod,amount,0);

                    // The reminder and service areas are filled from the same response before the
                    // list gets its adapter.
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
