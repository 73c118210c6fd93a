/*
 * Shows a bill summary queried by phone number and offers two barcode payment routes.
 * setLayoutAndData builds the layout and starts callAPI. Its callback fills the text rows, parses
 * the total and passes it to setButton, which either shows a nothing-due notice or wires the two
 * pay buttons. Each button writes the total and msisdn into the shared paramterMap and opens
 * FETBarcodeBillVC or iBonBarcodeBillVC, and the former reads those keys back.
 */
package com.pelvotec.mybill;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PaymentByMsisdn;
import com.pelvotec.mybill.layout.BarcodeBillInfoLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

public class BarcodeBillInfoVC extends Base20Activity {
    /**
     * Created in setLayoutAndData before callAPI runs, so the callback can write into its rows.
     */
    BarcodeBillInfoLayout layout;
    /**
     * Null until the query succeeds. The pay buttons read its msisdn, and they are wired only
     * after it has been set.
     */
    PaymentByMsisdn paymentData;

    //call api to get amount
    private void callAPI() {
        // The dialog is dismissed at the start of the callback whether or not the query succeeded.
        // On failure the rows stay blank and no buttons are set up.
        CustomProgressDialog.showProgressBar(this);
        MyBillApiManager.queryPaymentInfoByMsisdn(this, idViewData.getApiParamsMap(this, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean state, Object obj) {
                CustomProgressDialog.dismiss();
                if (state) {
                    paymentData = (PaymentByMsisdn) obj;
                    // Msisdn and ROC ID pass through Tool.setHiddString before they are displayed,
                    // while the dates are shown as returned.
                    layout.msisdnLayout.setNoteText(Tool.setHiddString(paymentData.getMsisdn()), FETColor.TEXTVIEW_COLOR);
                    layout.rocidLayout.setNoteText(Tool.setHiddString(paymentData.getRocId()), FETColor.TEXTVIEW_COLOR);
                    layout.billDateLayout.setNoteText(paymentData.getBillDate(), FETColor.TEXTVIEW_COLOR);
                    layout.dueDateLayout.setNoteText(paymentData.getDueDate(), FETColor.TEXTVIEW_COLOR);
                    layout.totalAmountLayout.setNoteText(Tool.fmtMicrometer(paymentData.getTotalAmount()) + HardCodeWording.MONEY_UNIT, FETColor.TEXTVIEW_COLOR);
                    // An empty total counts as 0, so a bill with "" gets the nothing-due notice,
                    // while "1250" parses to 1250 and enables both pay buttons.
                    int totalAmount = !paymentData.getTotalAmount().equals("") ? Integer.parseInt(paymentData.getTotalAmount()) : 0;
                    setButton(totalAmount);
                    setLayoutRemindAndService(layout, paymentData);
                }
            }
        });
    }


    /**
     * setButtonLayout runs first in both cases. Then a total of 0 or less clears the button row
     * and sets the notice text, and a positive total removes the notice and attaches the click
     * handlers.
     */
    final void setButton(final int totalAmount) {
        layout.setButtonLayout();
        if (totalAmount <= 0) {
            layout.btnLinearLayout.removeAllViews();
            layout.noPaidLayout.setTitleText("目前無應繳金額，謝謝！");
        }
        else {
            layout.contentLayout.removeView(layout.noPaidLayout);
            layout.fetPayBtnLayout.setOnClickListener(new SingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    // Both handlers write into the same paramterMap, so the values from the latest
                    // click replace earlier ones before the transition URL is built.
                    paramterMap.put("totalAmount", totalAmount + "");
                    paramterMap.put("msisdn", paymentData.getMsisdn());
                    String transUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.HOME_BARCODE_FET + HardCodeWording.EVENT_CLICK, "FETBarcodeBillVC", paramterMap);
                    PageTransManager.toTrans(BarcodeBillInfoVC.this, idViewData, transUrl);
                }
            });
            layout.iBonPayBtnLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    paramterMap.put("totalAmount", totalAmount + "");
                    paramterMap.put("msisdn", paymentData.getMsisdn());
                    String transUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.HOME_BARCODE_IBON + HardCodeWording.EVENT_CLICK, "iBonBarcodeBillVC", paramterMap);
                    PageTransManager.toTrans(BarcodeBillInfoVC.this, idViewData, transUrl);
                }
            });
        }
    }

    @Override
    protected void setLayoutAndData() {
        layout = new BarcodeBillInfoLayout(this, 0);
        setLayoutAndData(layout, 5, 0);
        callAPI();
    }

    @Override
    protected void setPageTitle(String pageTitle) {
        baseLayout.tabTitle.setText(pageTitle);
    }
}
