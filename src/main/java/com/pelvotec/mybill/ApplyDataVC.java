/*
 * Shows a prepaid line's balance and remaining data volume, lets the user pick a data add-on, and
 * submits the purchase. setLayoutAndData builds the layout and starts the info query. The query's
 * callback fills the header rows, the add-on list and a footer submit button. Submitting copies
 * the checked add-on into the addOffer fields, asks for confirmation and compares price with
 * balance. It then either offers a top-up page or asks for the ID or password through
 * checkPassWord. callSetPurchaseInfoAPI sends the chosen offer with that input and returns home
 * after showing the server's message.
 */
package com.pelvotec.mybill;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mybill.adapter.ApplyDataAdapter;
import com.pelvotec.mybill.adapter.ApplyDataAdapter$IOnclickListItemData;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PurchasePrepaid;
import com.pelvotec.mybill.api.PurchasePrepaidContent;
import com.pelvotec.mybill.layout.ApplyDataLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上網用量加購
 */
public class ApplyDataVC extends Base20Activity {
    public static final String TAG = "ApplyDataVC";
    public ApplyDataLayout layout;
    int select_index = 0;
    /**
     * Code, name and price of the add-on last found checked when the submit button was pressed.
     * The confirmation dialogs and checkPassWord read them later, so they are kept as instance
     * state rather than locals.
     */
    String addOffer = "";
    String addOfferName = "";
    String addOfferPrice = "";
    /**
     * Group value handed to both ApplyDataLayout and ApplyDataAdapter; it starts at 0.
     */
    protected int group = 0;

    /**
     * Masks a phone number by replacing the characters at indexes 4 to 6 with '*' and keeping
     * everything else. For example, 0912345678 becomes 0912***678, and a 5-character input like
     * 09123 becomes 0912*. Null, empty or the literal text "null" yield an empty string.
     */
    public static String setTelXXX(String tel) {
        String string_tel = "";

        if (tel == null || "".equals(tel) || "null".equals(tel)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // mask the 5th to 7th digits
        for (int x = 0; x < tel.length(); x++) {

            // The three branches cover every index, so the output is always exactly as long as the
            // input.
            if (x <= 3) {
                sb.append(tel.charAt(x));
            } else if (x > 3 && x < 7) {
                sb.append("*");
            } else if (x >= 7) {
                sb.append(tel.charAt(x));
            }

        }

        string_tel = sb.toString();
        return string_tel;
    }

    /**
     * API 呼叫點
     */
    public void callPurchaseInfoAPI() {

        // Params come from idViewData without the ID-view flag. The msisdn is masked before the
        // async call, so the callback can show it directly.
        CustomProgressDialog.showProgressBar(this);
        final HashMap<String, String> params = idViewData
                .getApiParamsMap(this, false);

        final String msisdn = setTelXXX(params.get("msisdn"));

        MyBillApiManager.queryAddPurchasePrePaidInfo(this, params,
                new IApiDataState() {

                    @Override
                    public void onResult(boolean isSuccess,
                                         final Object dataObject) {
                        if (isSuccess) {
                            CustomProgressDialog.dismiss();
                            final PurchasePrepaid prePaid = (PurchasePrepaid) dataObject;
                            // Header rows get positions 0 to 3. The last argument is 0 for the
                            // label/value rows, 2 for the add-on section title and 1 for the
                            // footer button added below.
                            layout.addItem(layout.mainLayout, "我的門號", msisdn,
                                    0, 0);

                            layout.addItem(
                                    layout.mainLayout,
                                    "可使用餘額",
                                    Tool.fmtMicrometer(prePaid
                                            .getAvailable_account()) + HardCodeWording.MONEY_UNIT,
                                    1,
                                    0);

                            String total_unused_vloume = prePaid
                                    .getTotal_unused_vloume();

                            layout.addItem(layout.mainLayout, "剩餘上網用量",
                                    total_unused_vloume,
                                    2, 0);
                            layout.addItem(layout.mainLayout, "上網用量加購區",
                                    "",
                                    3,
                                    2);
                            // mainLayout, filled by the four addItem calls, becomes the list
                            // header so it scrolls with the add-on rows; it is attached before
                            // setAdapter is called.
                            layout.itemListView.addHeaderView(layout.mainLayout);

                            final ArrayList<PurchasePrepaidContent> purchaseContent = prePaid
                                    .getPurchaseContent();
                            // The adapter gets the same list object kept in purchaseContent, so
                            // the check flags toggled in the row click handler are what the submit
                            // loop reads.
                            final ApplyDataAdapter adapter = new ApplyDataAdapter(
                                    mContext, purchaseContent, group);
                            layout.itemListView.setAdapter(adapter);

                            adapter.setOnclick(new ApplyDataAdapter$IOnclickListItemData() {

                                @Override
                                public void onclick(
                                        PurchasePrepaidContent purchaseContent) {
                                    // Each row click flips that item's checked flag without
                                    // clearing the others, so several items can be checked at
                                    // once. notifyDataSetChanged then redraws the rows to show the
                                    // new state.
                                    if(purchaseContent.isCheck()){
                                        purchaseContent.setCheck(false);
                                    }else{
                                        purchaseContent.setCheck(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            adapter.setOnclick(new ApplyDataAdapter$IOnclickListItemData() {

                                @Override
                                public void onclick(
                                        PurchasePrepaidContent purchaseContent) {
                                    if(purchaseContent.isCheck()){
                                        purchaseContent.setCheck(false);
                                    }else{
                                        purchaseContent.setCheck(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            layout.setDrawable(R.drawable.icon_promote);
                            // addItem returns the row view it created, and that view serves as the
                            // submit button; footerParent is then attached as the list footer.
                            View itemView = layout.addItem(
                                    layout.footerParent,
                                    "確認送出",
                                    "",
                                    0,
                                    1);
                            layout.itemListView.addFooterView(layout.footerParent);

                            itemView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Every item is scanned, and later checked items overwrite
                                    // earlier ones. With several items checked, the last one in
                                    // list order is the one submitted.
                                    for (PurchasePrepaidContent content : purchaseContent) {
                                        if (content.isCheck()) {
                                            addOffer = content.getAdd_offer();
                                            addOfferName = content
                                                    .getAdd_offer_name();
                                            addOfferPrice = content
                                                    .getAdd_price();
                                        }
                                    }
                                    // addOffer is empty only if no checked item has been found on
                                    // this or an earlier press; in that case a prompt to choose an
                                    // add-on is shown instead.
                                    if (addOffer.length() > 0) {
                                        EventTracker
                                                .track(selectUserData,
                                                        thisPageTitle
                                                                + "-"
                                                                + addOfferName
                                                                + "-"
                                                                + HardCodeWording.BOOSTER + HardCodeWording.EVENT_CLICK);

                                        // Both balance and price are parsed as floats, so a value
                                        // that is not a number makes Float.valueOf throw a
                                        // NumberFormatException.
                                        final float availableAccount = Float
                                                .valueOf(prePaid
                                                        .getAvailable_account());
                                        final float offerPrice = Float
                                                .valueOf(addOfferPrice);
                                        String dialogMsg = HardCodeWording.PREPAID_BOOSTER_WORDING1
                                                + addOfferName + HardCodeWording.PREPAID_BOOSTER_WORDING2;

                                        final CustomDialog customDialog = new CustomDialog(
                                                ApplyDataVC.this, "", dialogMsg);
                                        // On confirm, the stored price and balance are compared
                                        // before any password prompt appears.
                                        customDialog.setRightButton(HardCodeWording.CONFIRM,
                                                new IDialogBack() {

                                                    @Override
                                                    public void onclick(
                                                            String input) {
                                                        TeltatroLog.e(TAG, "addOffer : " + addOffer);
                                                        TeltatroLog.e(TAG, "offerPrice : " + offerPrice);
                                                        TeltatroLog.e(TAG, "availableAccount : " + availableAccount);
                                                        // Equal amounts also count as insufficient: with a
                                                        // balance of 100 and a price of 100, the top-up
                                                        // dialog appears instead of the purchase.
                                                        if (offerPrice >= availableAccount) {
                                                            final CustomDialog dialog = new CustomDialog(
                                                                    ApplyDataVC.this, "", HardCodeWording.PREPAID_MONEY_WORDING
                                                            );
                                                            dialog.setRightButton("我要儲值", new IDialogBack() {

                                                                @Override
                                                                public void onclick(String input) {
                                                                    // Opens WantToChargeVC through PageTransManager,
                                                                    // with a tracking label built from the page title.
                                                                    PageTransManager.toTrans(
                                                                            ApplyDataVC.this,
                                                                            idViewData,
                                                                            PageTransManager.buildTransURL(
                                                                                    "changeview", thisPageTitle + "-我要儲值" + HardCodeWording.EVENT_CLICK, "WantToChargeVC"));
                                                                }
                                                            });

                                                            dialog.setLeftButton(HardCodeWording.CANCEL,
                                                                    new IDialogBack() {

                                                                        @Override
                                                                        public void onclick(
                                                                                String input) {
                                                                        }
                                                                    });

                                                            dialog.showDialog();
                                                        } else {
                                                            EventTracker
                                                                    .track(selectUserData,
                                                                            thisPageTitle
                                                                                    + "-"
                                                                                    + addOfferName
                                                                                    + "-"
                                                                                    + HardCodeWording.BOOSTER
                                                                                    + "-" + HardCodeWording.CONFIRM
                                                                                    + HardCodeWording.EVENT_CLICK);
                                                            // The user's password type decides whether the next
                                                            // dialog asks for the ID or for the password.
                                                            checkPassWord(selectUserData
                                                                    .getPassword_type());
                                                        }
                                                    }
                                                });
                                        // Cancelling the confirmation only records a tracking
                                        // event; the check flags and the addOffer fields are left
                                        // as they are.
                                        customDialog.setLeftButton(HardCodeWording.CANCEL,
                                                new IDialogBack() {

                                                    @Override
                                                    public void onclick(
                                                            String input) {
                                                        EventTracker
                                                                .track(selectUserData,
                                                                        thisPageTitle
                                                                                + "-"
                                                                                + addOfferName
                                                                                + "-"
                                                                                + HardCodeWording.BOOSTER
                                                                                + "-" + HardCodeWording.CANCEL
                                                                                + HardCodeWording.EVENT_CLICK);
                                                    }
                                                });
                                        customDialog.showDialog();
                                    } else {
                                        CustomDialog.showConfirmDialog(mContext,
                                                "", "請選擇加購內容");
                                    }
                                }
                            });
                            // Runs only after a successful query, with the fetched prepaid data.
                            setLayoutRemindAndService(layout, prePaid);


                        }
                    }
                });
    }

    /**
     * Sends the chosen add-on code, with the typed ID or password as wmPassword. The progress bar
     * is dismissed on every result. On success, the response string is parsed into an
     * ApiResultMessage; if it has text, it is shown in a dialog whose button calls goHome. A
     * failed call or an empty message leaves the user on this page.
     */
    void callSetPurchaseInfoAPI(String addoffer, String pw) {

        CustomProgressDialog.showProgressBar(this);
        final HashMap<String, String> params = idViewData
                .getApiParamsMap(this, false);
        params.put("addOffer", addoffer);
        params.put("wmPassword", pw);

        MyBillApiManager.updateAddPurchasePrePaid(this, params,
                new IApiDataState() {

                    @Override
                    public void onResult(boolean isSuccess,
                                         Object dataObject) {

                        CustomProgressDialog.dismiss();
                        if (isSuccess) {
                            ApiResultMessage msg = new ApiResultMessage();
                            MessageParser.parserMessage(msg, (String) dataObject);
                            if (msg.getMessage().length() > 0) {
                                CustomDialog.showConfirmDialog(ApplyDataVC.this, "",
                                        msg.getMessage(),
                                        new IDialogBack() {

                                            @Override
                                            public void onclick(String input) {
                                                goHome();
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Maps the password type to a prompt index: rocId gives 0 (CHECK_ID), wmPw gives 1
     * (CHECK_PASSWORD), and any other value also stays 0. passwordType must be non-null because
     * equals is called on it.
     */
    void checkPassWord(String passwordType) {
        int checkString = 0;
        if (passwordType.equals("rocId")) {
            checkString = 0;
        } else if (passwordType.equals("wmPw")) {
            checkString = 1;
        }

        String dialogMessage;
        String dialogMessageArray[] = {HardCodeWording.CHECK_ID,
                HardCodeWording.CHECK_PASSWORD};
        dialogMessage = dialogMessageArray[checkString];
        final CustomDialog customDialog = new CustomDialog(this, "",
                dialogMessage);
        // The edit text is turned on with password masking, so the typed ID or password is hidden.
        customDialog.enableEditText();
        customDialog.enableEditTextPasswordTransformation(true);
        customDialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

            @Override
            public void onclick(String input) {
                // Null or empty input is not submitted; it only shows the CHECK_NULL notice.
                if (input != null && input.length() > 0) {
                    TeltatroLog.d("PelvoTec", "addOffer:" + addOffer);
                    EventTracker
                            .track(selectUserData,
                                    thisPageTitle
                                            + "-"
                                            + addOfferName
                                            + "-"
                                            + HardCodeWording.BOOSTER
                                            + "-" + HardCodeWording.CONFIRM + "-"
                                            + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK
                            );

                    // addOffer holds the offer captured on the last press of the submit button.
                    callSetPurchaseInfoAPI(addOffer, input);
                } else {
                    CustomDialog.showConfirmDialog(mContext, "",
                            HardCodeWording.CHECK_NULL);
                }

            }
        });
        // Cancel only records a tracking event; no request is sent.
        customDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {

            @Override
            public void onclick(String input) {

                EventTracker
                        .track(selectUserData,
                                thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER
                                        + "-" + HardCodeWording.CONFIRM + "-" + HardCodeWording.CANCEL
                                        + HardCodeWording.EVENT_CLICK
                        );
            }
        });
        customDialog.showDialog();
    }

    /**
     * Left empty, so this page neither stores nor tracks its title here.
     */
    @Override
    protected void setPageTitle(String pageTitle) {
    }

    /**
     * layout is created and mContext is set before callPurchaseInfoAPI runs, because its callback
     * adds rows to layout and builds the adapter with mContext.
     */
    @Override
    protected void setLayoutAndData() {
        layout = new ApplyDataLayout(this, group);
        mContext = this;
        setLayoutAndData(layout, 5, group);
        callPurchaseInfoAPI();
    }

}
