/*
 * Shows the selected user's current bill amount and lets them start a payment. setLayoutAndData
 * builds the layout and calls callAPI, whose callback fills the amount text and six detail rows.
 * It also saves the total on the selected user data and sets the circle image from the total
 * divided by the saved circle setting. The pay button opens a payment-method dialog, or a two-step
 * dialog when the user's suitable rate is "7", and each choice moves to another page through
 * PageTransManager by class name. queryUnBillData is set only in a successful callback and is read
 * again by setCircle.
 */
package com.pelvotec.mybill;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.UserData;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.QueryUnBillData;
import com.pelvotec.mybill.layout.PaymentAmountLayout;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

public class PaymentAmountVC extends Base20Activity {
    public static final String TAG = "PaymentAmountVC";
    /**
     * Created in setLayoutAndData before callAPI, because the API callback and the click handlers
     * all read its views.
     */
    PaymentAmountLayout layout;
    /**
     * Null until a query succeeds, then holds the latest response, which setCircle reuses for the
     * total.
     */
    QueryUnBillData queryUnBillData;
    /**
     * Key under which spInfo stores the user's circle setting, the amount that counts as 100%.
     */
    public static final String CIRCLE_SETTING = "circleSetting";
    /**
     * Set by a dialog before its confirm handler runs, and read there when the user picks option
     * index 2 or above.
     */
    String barcodeClass;

    @Override
    protected void setLayoutAndData() {
        layout = new PaymentAmountLayout(this);
        // Marks the payable tab as the current one: it gets the tab color while the checkout tab
        // stays black.
        layout.amountPayableLayout.setBackgroundColor(layout.tabColor);
        layout.amountCheckOutLayout.setBackgroundColor(Color.BLACK);
        callAPI();
    }

    private void callAPI() {
        CustomProgressDialog.showProgressBar(this);
        MyBillApiManager.queryBillAmount(this, idViewData.getApiParamsMap(PaymentAmountVC.this, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean isResultNoProblem, Object responseData) {
                // Runs on success and on failure, so the base layout, the checkout tab and the
                // back button work even when the query fails.
                setLayoutAndData(layout, 4, 0);
                setListButton();
                CustomProgressDialog.dismiss();
                if (isResultNoProblem) {
                    UserData tmpData = idViewData.getSelectUserData();
                    queryUnBillData = (QueryUnBillData) responseData;
                    layout.moneyText.setText(Tool.fmtMicrometer(queryUnBillData.getTotalAmount()));
                    // Rows are added with indexes 0 to 5, in the order they appear on screen.
                    layout.addBillItem(layout.paidListView, HardCodeWording.MY_BALANCE_MSISDN, Tool.setHiddString(tmpData.getMsisdn()), 0);
                    layout.addBillItem(layout.paidListView, HardCodeWording.PAYMENT_AMOUNT_RATE, tmpData.getVoice_rate_name(), 1);
                    layout.addBillItem(layout.paidListView, "本期列帳日期 ", queryUnBillData.getBillDate(), 2);
                    layout.addBillItem(layout.paidListView, "繳款期限 ", queryUnBillData.getDueDate(), 3);
                    layout.addBillItem(layout.paidListView, "本期新增金額 ", Tool.fmtMicrometer(queryUnBillData.getAmount()) + HardCodeWording.MONEY_UNIT, 4);
                    layout.addBillItem(layout.paidListView, "累計應繳金額 ", Tool.fmtMicrometer(queryUnBillData.getTotalAmount()) + HardCodeWording.MONEY_UNIT, 5);
                    // Stores the raw total string, not the formatted one, on the selected user
                    // data.
                    idViewData.getSelectUserData().setTotalAmount(queryUnBillData.getTotalAmount());
                    // The pay button works only for a real amount; a total of exactly "0", "" or
                    // "-" hides it instead.
                    if (!"0".equals(queryUnBillData.getTotalAmount()) && !"".equals(queryUnBillData.getTotalAmount()) && !"-".equals(queryUnBillData.getTotalAmount())) {
                        // A setting of 0 or less skips the circle and avoids dividing by zero. For
                        // example, a total "1,500" with a setting of 2000 gives 1500 / 2000 =
                        // 0.75, so 75% and image i75.
                        if (spInfo.getInt(CIRCLE_SETTING) > 0) {
                            // Percentage of the amount due against the user's circle setting
                            circleImage((int) (((float) Integer.valueOf(queryUnBillData.getTotalAmount().replace(",", "")) / spInfo.getInt(CIRCLE_SETTING)) * 100));
                        }
                        layout.paidButtonLayout.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                EventTracker.trackEvent(selectUserData, thisPageTitle + "-我要繳款" + HardCodeWording.EVENT_CLICK);
                                // Rate "7" users first choose between the two hybrid options; all
                                // other users go straight to the payment methods.
                                if (selectUserData.getSuitable_rate().equals("7"))
                                    callHybirdDialog();
                                else
                                    callPayDialog();
                            }
                        });
                    } else {
                        layout.paidButtonLayout.setVisibility(View.GONE);
                    }
                    // Runs only after a successful query, because it needs the response object.
                    setLayoutRemindAndService(layout, queryUnBillData);
                }
            }
        });
    }

    void setListButton() {
        layout.amountCheckOutLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The event label joins this page's title with the target page's normal title from
                // PageInfoTools.pageInfoMap.
                PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                        thisPageTitle + "-" + PageInfoTools.pageInfoMap.get("NonpaymentAmountVC").normal_title + HardCodeWording.EVENT_CLICK, "NonpaymentAmountVC"));
                // This page closes only if the user may use the target page; otherwise it stays
                // open.
                if (PageInfoTools.checkUserCanUse(idViewData, "NonpaymentAmountVC"))
                    PaymentAmountVC.this.finish();
            }
        });

        baseLayout.backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PaymentAmountVC.this.finish();
            }
        });
    }

    /**
     * Shows three payment options in the same order in both branches, so the confirm handler's
     * index 0, 1 and other map to HOME_PAY_MATH1, 2 and 3.
     */
    final void callPayDialog() {
        CustomDialog dialog = new CustomDialog(PaymentAmountVC.this);
        if (idViewData.isIDView()) {
            dialog.setList(new String[]{HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3}, null);
            barcodeClass = "BarcodeBillInfoVC";
        } else {
            barcodeClass = "BarcodeBillInfoVC";
            dialog.setList(new String[]{HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3}, null);
        }
        dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String returnStr) {
                // returnStr is the chosen list index as a string. 0 opens BankCardTransferVC, 1
                // opens CreditCardTransferVC, and any other value opens barcodeClass.
                if (Integer.valueOf(returnStr) == 0) {
                    PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                            thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_PAY_MATH1 + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, "BankCardTransferVC"));
                } else if (Integer.valueOf(returnStr) == 1) {
                    PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                            thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_PAY_MATH2 + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, "CreditCardTransferVC"));
                } else {
                    PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                            thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_PAY_MATH3 + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, barcodeClass));
                }
            }
        });
        dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String returnStr) {
                // Cancel only records a tracking event; no page change happens.
                EventTracker.trackEvent(selectUserData, thisPageTitle + "-我要繳款-取消" + HardCodeWording.EVENT_CLICK);
            }
        });
        dialog.showDialog();
    }

    /**
     * Index 0 (HOME_HYBRID_POST) opens a nested three-option payment dialog with the same routing
     * as callPayDialog. Any other index opens WantToChargeVC.
     */
    final void callHybirdDialog() {
        CustomDialog dialog = new CustomDialog(PaymentAmountVC.this);
        dialog.setList(new String[]{HardCodeWording.HOME_HYBRID_POST, HardCodeWording.HOME_HYBRID_PRE}, null);
        dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String returnStr) {
                if (Integer.valueOf(returnStr) == 0) {
                    CustomDialog payDialog = new CustomDialog(PaymentAmountVC.this);
                    if (idViewData.isIDView()) {
                        payDialog.setList(new String[]{HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3}, null);
                        barcodeClass = "BarcodeBillInfoVC";
                    } else {
                        barcodeClass = "BarcodeBillInfoVC";
                        payDialog.setList(new String[]{HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3}, null);
                    }
                    payDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
                        @Override
                        public void onclick(String payStr) {
                            // The same index-to-page mapping as callPayDialog, with payStr as the
                            // chosen index.
                            if (Integer.valueOf(payStr) == 0) {
                                PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                                        thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_PAY_MATH1 + "-確定" + HardCodeWording.EVENT_CLICK, "BankCardTransferVC"));
                            } else if (Integer.valueOf(payStr) == 1) {
                                PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                                        thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_PAY_MATH2 + "-確定" + HardCodeWording.EVENT_CLICK, "CreditCardTransferVC"));
                            } else {
                                PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                                        thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_PAY_MATH3 + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, barcodeClass));
                            }
                        }
                    });
                    // The inner dialog's cancel has no callback, so unlike the outer cancel it
                    // records no event.
                    payDialog.setLeftButton(HardCodeWording.CANCEL, null);
                    payDialog.showDialog();
                } else {
                    PageTransManager.toTrans(PaymentAmountVC.this, idViewData, PageTransManager.buildTransURL("changeview",
                            thisPageTitle + "-我要繳款-" + HardCodeWording.HOME_HYBRID_PRE + "-確定" + HardCodeWording.EVENT_CLICK, "WantToChargeVC"));
                }
            }
        });
        dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String returnStr) {
                EventTracker.trackEvent(selectUserData, thisPageTitle + "-我要繳款-取消" + HardCodeWording.EVENT_CLICK);
            }
        });
        dialog.showDialog();
    }

    /**
     * Maps a percentage to one of 21 images in 5-point steps. Anything below 5, negatives
     * included, gives i0, and 100 or more gives i100; for example, 37 falls in 35..39 and gives
     * i35. The first matching branch wins.
     */
    final void circleImage(int per) {
        if (per < 5) {
            layout.circleImage.setImageResource(R.drawable.i0);
        } else if (per >= 5 && per < 10) {
            layout.circleImage.setImageResource(R.drawable.i5);
        } else if (per >= 10 && per < 15) {
            layout.circleImage.setImageResource(R.drawable.i10);
        } else if (per >= 15 && per < 20) {
            layout.circleImage.setImageResource(R.drawable.i15);
        } else if (per >= 20 && per < 25) {
            layout.circleImage.setImageResource(R.drawable.i20);
        } else if (per >= 25 && per < 30) {
            layout.circleImage.setImageResource(R.drawable.i25);
        } else if (per >= 30 && per < 35) {
            layout.circleImage.setImageResource(R.drawable.i30);
        } else if (per >= 35 && per < 40) {
            layout.circleImage.setImageResource(R.drawable.i35);
        } else if (per >= 40 && per < 45) {
            layout.circleImage.setImageResource(R.drawable.i40);
        } else if (per >= 45 && per < 50) {
            layout.circleImage.setImageResource(R.drawable.i45);
        } else if (per >= 50 && per < 55) {
            layout.circleImage.setImageResource(R.drawable.i50);
        } else if (per >= 55 && per < 60) {
            layout.circleImage.setImageResource(R.drawable.i55);
        } else if (per >= 60 && per < 65) {
            layout.circleImage.setImageResource(R.drawable.i60);
        } else if (per >= 64 && per < 70) {
            layout.circleImage.setImageResource(R.drawable.i65);
        } else if (per >= 70 && per < 75) {
            layout.circleImage.setImageResource(R.drawable.i70);
        } else if (per >= 75 && per < 80) {
            layout.circleImage.setImageResource(R.drawable.i75);
        } else if (per >= 80 && per < 85) {
            layout.circleImage.setImageResource(R.drawable.i80);
        } else if (per >= 85 && per < 90) {
            layout.circleImage.setImageResource(R.drawable.i85);
        } else if (per >= 90 && per < 95) {
            layout.circleImage.setImageResource(R.drawable.i90);
        } else if (per >= 95 && per < 100) {
            layout.circleImage.setImageResource(R.drawable.i95);
        } else {
            layout.circleImage.setImageResource(R.drawable.i100);
        }
    }

    /**
     * Asks for a number, saves it under CIRCLE_SETTING and redraws the circle at once from
     * queryUnBillData's total.
     */
    private void setCircle() {
        CustomDialog customDialog = new CustomDialog(PaymentAmountVC.this, "", HardCodeWording.MY_PAYMENT_AMOUNT_CIRCLE);
        // The edit text accepts digits only, so the entry can be parsed with Integer.valueOf.
        customDialog.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        customDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String returnStr) {
                // An empty or null entry leaves the saved setting unchanged.
                if (returnStr != null && returnStr.length() > 0) {
                    spInfo.putSpInt(CIRCLE_SETTING, Integer.valueOf(returnStr));
                    // Re-reads the saved value so that a setting of 0 skips the division. For
                    // example, a setting of 1000 with a total "250" gives 25% and image i25.
                    if (spInfo.getInt(CIRCLE_SETTING) > 0) {
                        circleImage((int) (((float) Integer.valueOf(queryUnBillData.getTotalAmount().replace(",", "")) / spInfo.getInt(CIRCLE_SETTING)) * 100));
                    }
                }
            }
        });
        // Cancel does nothing, and the saved setting stays as it was.
        customDialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String returnStr) {

            }
        });
        customDialog.showDialog();
    }

    /**
     * Empty override, so a title passed in here is not shown.
     */
    @Override
    protected void setPageTitle(String title) {
    }
}
