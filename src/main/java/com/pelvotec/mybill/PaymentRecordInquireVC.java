/*
 * Shows the user's payment records as a three-column list. setLayoutAndData attaches the layout
 * and calls callAPI, which queries the paid records. The callback turns each payment into a paid
 * date, a method and a formatted amount, and passes the three lists to a RecordAdapter with the
 * matching column headers.
 */
package com.pelvotec.mybill;

import com.pelvotec.Base20Activity;
import com.pelvotec.adapter.RecordAdapter;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PaymentInfo;
import com.pelvotec.mybill.layout.RecordLayout;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;

import java.util.ArrayList;

public class PaymentRecordInquireVC extends Base20Activity {
    public static final String TAG = "PaymentRecordInquireVC";
    RecordLayout layout;

    @Override
    protected void setLayoutAndData() {
        layout = new RecordLayout(this, 0);
        // Unlike the bill amount page, the layout is attached before the request, so the page
        // frame appears even while loading or after a failure.
        setLayoutAndData(layout, 5, 0);
        callAPI();
    }

    private void callAPI() {
        CustomProgressDialog.showProgressBar(this);
        MyBillApiManager.queryPaidRecord(this, idViewData.getApiParamsMap(PaymentRecordInquireVC.this, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean success, Object responseData) {
                // The progress bar is dismissed on success and on failure.
                CustomProgressDialog.dismiss();
                if (success) {
                    PaymentInfo paymentInfo = (PaymentInfo) responseData;
                    // With no payments the empty-state text is shown, and the adapter below is
                    // still set with three empty lists.
                    if (paymentInfo.getPayments().size() == 0)
                        layout.setEmptyTextViewShow(HardCodeWording.PAYMENT_RECORD_NO_DATA);
                    // The three lists stay index-aligned: entry i of each describes the same
                    // payment. dueDate actually holds the paid date.
                    ArrayList<String> dueDate = new ArrayList<>();
                    ArrayList<String> payMethod = new ArrayList<>();
                    ArrayList<String> payAmount = new ArrayList<>();
                    for (PaymentInfo.Payment payment : paymentInfo.getPayments()) {
                        dueDate.add(payment.getPaidDate());
                        payMethod.add(payment.getPayMethod());
                        payAmount.add(Tool.fmtMicrometer(payment.getPaidAmount()) + HardCodeWording.MONEY_UNIT);
                    }
                    final RecordAdapter cardAdapter = new RecordAdapter(mContext, new String[]{
                            HardCodeWording.PAYMENT_RECORD_DATE,
                            HardCodeWording.PAYMENT_RECORD_MATHOD,
                            HardCodeWording.PAYMENT_RECORD_AMOUNT}, dueDate, payMethod, payAmount, 0);

                    // Runs only on success, before the adapter is attached.
                    setLayoutRemindAndService(layout, paymentInfo);
                    layout.cardDetailLayout.setAdapter(cardAdapter);
                }
            }
        });
    }

    @Override
    protected void setPageTitle(String title) {
        baseLayout.tabTitle.setText(title);
    }
}
