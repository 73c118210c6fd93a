/*
 * Shows a payment barcode for the amount handed over by BarcodeBillInfoVC. setLayoutAndData reads
 * totalAmount and msisdn from paramterMap, displays the amount at once and then calls callAPI to
 * query the barcode. The result is drawn as a bitmap, with its number set as text. Tapping the
 * barcode stores the number under "sn" in paramterMap and opens FETBarcodeDetailVC, which reads
 * that key.
 */
package com.pelvotec.mybill;

import android.view.View;
import android.widget.ImageView;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PaymentBarcode;
import com.pelvotec.mybill.layout.FETBarcodeBillLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;

import java.util.HashMap;

public class FETBarcodeBillVC extends Base20Activity {
    FETBarcodeBillLayout layout;
    PaymentBarcode paymentBarcode;
    /**
     * Starts empty and is replaced by the queried barcode string; the click handler reads this
     * field when the tap happens.
     */
    String sn = "";

    private void callAPI(final String msisdn) {
        CustomProgressDialog.showProgressBar(this);
        HashMap<String, String> apiParamMap = new HashMap<>();
        // The request parameters come from getApiParamsMap, with the flag set to true when
        // idViewData is an ID view and false otherwise. barcodeId is then fixed to "1".
        apiParamMap = (idViewData.isIDView() ? idViewData.getApiParamsMap(this, true) : idViewData.getApiParamsMap(this, false));
        apiParamMap.put("barcodeId", "1");
        CustomProgressDialog.showProgressBar(this);
        MyBillApiManager.queryBarcodeByMsisdn(this, apiParamMap, new ApiManager.IApiDataState() {

            @Override
            public void onResult(boolean b, Object brRootObj) {
                // Dismissed before the result is checked, so a failed query still closes the
                // spinner but leaves the barcode area and its click handler unset.
                CustomProgressDialog.dismiss();
                if (b) {
                    paymentBarcode = (PaymentBarcode) brRootObj;
                    sn = paymentBarcode.getFetBarcode();
                    layout.barImageView.setImageBitmap(layout.getBarBitmap(sn,600));
                    // FIT_XY stretches the bitmap to the view's bounds on both axes without
                    // keeping its aspect ratio.
                    layout.barImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    layout.snNumberTitle.setText(sn);
                    layout.barImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Writing sn into the shared paramterMap before the URL is built is
                            // what carries the barcode to FETBarcodeDetailVC.
                            paramterMap.put("sn", sn);
                            final String transUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-Barcode" + HardCodeWording.EVENT_CLICK, "FETBarcodeDetailVC", paramterMap);
                            PageTransManager.toTrans(FETBarcodeBillVC.this, idViewData, transUrl);
                        }
                    });
                    setLayoutRemindAndService(layout, paymentBarcode);
                }
            }
        });
    }

    @Override
    protected void setLayoutAndData() {
        layout = new FETBarcodeBillLayout(this, 0);
        setLayoutAndData(layout, 5, 0);
        String msisdn = (paramterMap.get("msisdn"));
        msisdn = msisdn == null ? "" : paramterMap.get("msisdn");

        String totalAmount = (paramterMap.get("totalAmount"));
        // A missing total becomes "" before Tool.fmtMicrometer formats it. The formatted amount
        // appears before the barcode query even starts.
        totalAmount = totalAmount == null ? "" : paramterMap.get("totalAmount");

        layout.totalAmountLayout.setNoteText(Tool.fmtMicrometer(totalAmount) + HardCodeWording.MONEY_UNIT, FETColor.TEXTVIEW_COLOR);
        callAPI(msisdn);
    }

    @Override
    protected void setPageTitle(String toolBarTitle) {
        baseLayout.tabTitle.setText(toolBarTitle);

    }
}
