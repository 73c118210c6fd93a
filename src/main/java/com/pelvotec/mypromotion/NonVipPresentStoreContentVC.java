/*
 * Shows one store's detail page in the non-VIP gift flow and lets the user send a gift request for
 * that store. getData asks MyPromoApiManager for promotion data, then finds the promotion detail
 * and the present that match the giftCampaignId and gift_oid page parameters. The detail and
 * present are kept in fields that the booking button's click handler reads later. On click, the
 * handler adds the present and the selected store to the request parameters and calls
 * getNonVipPresent. The server's message is shown in a confirm dialog, and closing it returns to
 * the home page.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.SearchNeStoreContentVC;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class NonVipPresentStoreContentVC extends SearchNeStoreContentVC{
    /**
     * Promotion detail whose gift campaign id matches the giftCampaignId parameter; stays null
     * until getData's callback succeeds and finds a match.
     */
    PromoDetailItem promoDetailItem;
    /**
     * Present inside promoDetailItem whose gift_oid matches the gift_oid parameter.
     */
    Present present;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so it overrides any value the base class set during that
        // call.
        STORE_PATH = "InquireOtherStorePathVC";
    }

    @Override
    protected void setLayoutAndData() {
        // Set before super.setLayoutAndData() so the value is already in place while the base
        // setup runs.
        themeColor = 1;
        super.setLayoutAndData();
        layout.setPromoTitle();
        // Started only after the layout exists; the lookup finishes later in a callback.
        getData();
    }

    @Override
    protected void setPageTitle(String name) {
        // The gift title and the store name are joined with a dash, e.g. gift_title "X" and name
        // "Y" give "X-Y". A missing gift_title is concatenated as the text "null".
        thisPageTitle = paramterMap.get("gift_title") + "-" + name;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.logEvent(selectUserData,thisPageTitle);
    }

    /**
     * Left empty so opening the page logs no separate event; setPageTitle does the logging.
     */
    @Override
    protected void addOpenPageEvent() {

    }

    private void getData() {
        // Creating the manager starts the request, and onDone reports whether the data arrived.
        new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new MyPromoApiManager.IMyPromoListener() {
            @Override
            public void onDone(boolean isSuccess) {
                if (isSuccess) {
                    String giftOid = paramterMap.get("gift_oid");
                    // The promotion data is read from the shared static map under the key
                    // "NonVipPresentListVC", and only its first promotion list is searched.
                    PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get("NonVipPresentListVC");
                    String giftCampaignId = paramterMap.get("giftCampaignId");
                    ArrayList<PromoDetailItem> promoDetailItemArrayList = promoMainItem.getPromotion_lists().get(0).getPromotion_details();
                    for (PromoDetailItem promoDetailItem1 : promoDetailItemArrayList) {
                        // The null check on the campaign id keeps details without one from
                        // matching.
                        if (promoDetailItem1.getGift_campaign_id() != null && giftCampaignId.equals(promoDetailItem1.getGift_campaign_id())) {
                            promoDetailItem = promoDetailItem1;
                            for (Present present1 : promoDetailItem.getPresents()) {
                                // The inner break stops at the first matching present. The outer
                                // break ends the search after the first matching detail even if no
                                // present matched, which leaves present null.
                                if (present1.getGift_oid().equals(giftOid)) {
                                    present = present1;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void setBookingBTN() {
        layout.bookingBtn.setBTNText("送出");
        layout.bookingBtn.setBTNIcon(R.drawable.icon_gift);
        layout.bookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEvent(idViewData.getSelectUserData(), thisPageTitle + "-送出" + HardCodeWording.EVENT_CLICK);
                // present and promoDetailItem are filled by getData asynchronously; a tap before
                // that lookup finishes or after it fails finds them null and sends nothing.
                if (present == null || promoDetailItem == null) {
                    return;
                }
                // Starts from a fresh parameter map from idViewData, then adds the gift and store
                // fields.
                HashMap<String, String> parmamterMap = idViewData.getApiParamsMap(mContext, false);
                parmamterMap.put("giftGiftCode", present.getGift_gift_code());
                parmamterMap.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
                parmamterMap.put("title", present.getTitle());
                parmamterMap.put("buttonType", String.valueOf(present.getButton_type()));
                // store is the inherited selected store; its code, name, city, area and address
                // all go into the request.
                parmamterMap.put("ivrcode", store.getIvrCode());
                parmamterMap.put("storeName", store.getStoreName());
                parmamterMap.put("storeCity", store.getStoreCity());
                parmamterMap.put("storeArea", store.getStoreArea());
                parmamterMap.put("storeAddress", store.getStoreAddress());
                CustomProgressDialog.showProgressBar(mContext);
                MyPromoApiManager.getNonVipPresent(NonVipPresentStoreContentVC.this, parmamterMap, new ApiManager.IApiDataState() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        // Dismissed before the success check so the spinner also closes on
                        // failure, which shows nothing else.
                        CustomProgressDialog.dismiss();
                        if (isSuccess) {
                            ApiResultMessage apiResultMessage = new ApiResultMessage();
                            // On success the result is treated as a String and parsed for its
                            // message text.
                            MessageParser.parserMessage(apiResultMessage, (String) result);
                            CustomDialog.showConfirmDialog(NonVipPresentStoreContentVC.this, "", apiResultMessage.getMessage(), new CustomDialog.IDialogBack() {
                                @Override
                                public void onclick(String type) {
                                    // Any button in the dialog returns home; the type argument is
                                    // ignored.
                                    NonVipPresentStoreContentVC.this.goHome();
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
