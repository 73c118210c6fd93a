/*
 * Shows the details of one member gift and lets the user claim it. setLayoutAndData reads the gift
 * id, builds the layout and calls getData. getData loads promotion data, takes the first detail of
 * the first list stored under "BetterSpecialMemberGiftListVC" and picks the present whose id
 * matches. It then fills the views and calls setBTNEvent, which sets the exchange button from the
 * present's button type and statuses. A click either calls the join API through getPresnet (types
 * 1 and 3) or opens the store menu page (type 2). All of these steps read the shared
 * promoDetailItem and present fields.
 */
package com.pelvotec.mypromotion;

import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftContentLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BetterSpecialMemberGiftContentVC extends Base20Activity {

    BetterSpecialMemberGiftContentLayout layout;

    /**
     * Filled from the "gift_oid" page parameter in setLayoutAndData, then compared with each
     * present's gift oid in getData; a missing parameter gives null, which matches no present.
     */
    String giftOid = "";

    /**
     * Both stay null until getData gets a successful result and finds the gift; setBTNEvent and
     * the click listener read them without checking.
     */
    PromoDetailItem promoDetailItem;

    Present present;

    /**
     * Maps the present's button type to a click action: 0 only tracks a click; 1 and 3 track under
     * different labels, then claim the gift; 2 opens the store menu page. Any other type does
     * nothing.
     */
    private View.OnClickListener getBTNListener(final int _buttonType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                switch (_buttonType) {
                    case 0:
                        EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.KNOW_MORE
                                + HardCodeWording.EVENT_CLICK);

                        break;
                    case 1:
                    case 3:
                        if (_buttonType == 3) {
                            EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.MAIL_GET
                                    + HardCodeWording.EVENT_CLICK);
                        } else {
                            EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.WANT_GET
                                    + HardCodeWording.EVENT_CLICK);
                        }

                        // A non-empty button message means the user must confirm first, and only
                        // the confirm button calls getPresnet; an empty message claims the gift at
                        // once.
                        if (present.getButton_message().length() > 0) {
                            CustomDialog dialog = new CustomDialog(mContext, "", present.getButton_message());

                            dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {

                                @Override
                                public void onclick(String _message) {
                                    // 如果有訊息，等他 call API
                                    getPresnet();
                                }
                            });

                            // Cancel has an empty callback, so no API call is made.
                            dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {

                                @Override
                                public void onclick(String _message) {
                                }
                            });

                            dialog.showDialog();
                        } else {
                            getPresnet();
                        }

                        break;
                    case 2:
                        // Uses the same confirm-first rule as types 1 and 3, but confirming leads
                        // to the store menu page instead of an API call.
                        if (present.getButton_message().length() > 0) {
                            CustomDialog.showConfirmDialog(mContext, "", present.getButton_message(), new CustomDialog.IDialogBack() {

                                @Override
                                public void onclick(String _message) {
                                    // 到門市領取
                                    HashMap<String, String> paramMap = new HashMap<>();
                                    // Joins store codes with commas and removes the trailing one,
                                    // e.g. "A","B" gives "A,B". If there are no stores the builder
                                    // is empty and the value stays empty.
                                    StringBuilder temString = new StringBuilder();
                                    for (String store : promoDetailItem.getStores()) {
                                        temString.append(store + ",");
                                    }

                                    paramMap.put("ivrcodes", temString.toString().substring(0, Math.max(0, temString.toString().length() - 1)));
                                    paramMap.put("gift_oid", present.getGift_oid());

                                    // The target page receives the joined store codes as
                                    // "ivrcodes" and the chosen gift as "gift_oid"; the click
                                    // label is passed to buildTransURL with the target page.
                                    String moveUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.STORE_GET
                                            + HardCodeWording.EVENT_CLICK, "BetterSpecialMemberGiftStoreMenuVC", paramMap);

                                    PageTransManager.toTrans(BetterSpecialMemberGiftContentVC.this, idViewData, moveUrl);
                                }
                            });
                        } else {
                            // Same navigation as the confirmed branch above, run straight away
                            // because there is no message to confirm.
                            HashMap<String, String> paramMap = new HashMap<>();
                            StringBuilder temString = new StringBuilder();
                            for (String store : promoDetailItem.getStores()) {
                                temString.append(store + ",");
                            }

                            // Same trailing-comma trim: stores "A","B","C" give "A,B,C", and no
                            // stores give "".
                            paramMap.put("ivrcodes", temString.toString().substring(0, Math.max(0, temString.toString().length() - 1)));
                            paramMap.put("gift_oid", present.getGift_oid());

                            String moveUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.STORE_GET
                                    + HardCodeWording.EVENT_CLICK, "BetterSpecialMemberGiftStoreMenuVC", paramMap);

                            PageTransManager.toTrans(BetterSpecialMemberGiftContentVC.this, idViewData, moveUrl);
                        }

                        break;
                }
            }
        };
    }

    private void getData() {
        new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new MyPromoApiManager.IMyPromoListener() {

            @Override
            public void onDone(boolean isSuccess) {
                if (isSuccess) {
                    // The right-hand promotion menu is built only when none exists yet, with one
                    // entry for each key in promotiondataMap, in that map's iteration order.
                    if (!hasPromoMenu) {
                        ArrayList<String> menuIds = new ArrayList<>();
                        for (Map.Entry<String, PromoMainItem> menuItem : MyPromoApiManager.promotiondataMap.entrySet()) {
                            menuIds.add(menuItem.getKey());
                        }

                        setPromoRightMenu(menuIds);
                    }

                    // Only the first promotion list and its first detail are read, so the gift
                    // must be among that detail's presents to be found.
                    PromoMainItem memberGiftMainPromoData = MyPromoApiManager.promotiondataMap.get("BetterSpecialMemberGiftListVC");
                    PromoItem memberGiftItem = memberGiftMainPromoData.getPromotion_lists().get(0);

                    promoDetailItem = memberGiftItem.getPromotion_details().get(0);

                    layout.topText.setText(promoDetailItem.getWelcome_message());

                    // The first present with a matching id wins and the search stops there. If
                    // none matches, present stays null, so the gift views and the button are left
                    // unset.
                    for (Present presentItem : promoDetailItem.getPresents()) {
                        if (presentItem.getGift_oid().equals(giftOid)) {
                            present = presentItem;
                            break;
                        }
                    }

                    if (present != null) {
                        // The image is loaded only when a name is given; qty_default_icon is shown
                        // while it loads and if loading fails.
                        if (!TextUtils.isEmpty(present.getGift_img_name())) {
                            Picasso.with(mContext).load(present.getGift_img_name()).fit().centerInside().placeholder(R.drawable.qty_default_icon).error(R.drawable.qty_default_icon)
                                    .into(layout.bsmgIconImage);
                        }

                        layout.bsmgTitle.setText(present.getTitle());
                        // The description is shown as HTML with no base URL, so relative links in
                        // it have nothing to resolve against.
                        layout.infoContent.loadDataWithBaseURL(null, present.getDesc(), "text/html", "utf-8", null);
                        // The description part is left empty and the present's advice goes in the
                        // reminder part; links in each part are tracked under their own label.
                        layout.remindLayout.setDescAndRemind("", present.getAdvice(),
                                getWebViewClient(thisPageTitle + "-服務說明-URL" + HardCodeWording.EVENT_CLICK),
                                getWebViewClient(thisPageTitle + "-貼心小叮嚀-URL" + HardCodeWording.EVENT_CLICK));

                        // Must run after present and promoDetailItem are set above, because
                        // setBTNEvent reads both.
                        setBTNEvent();
                    }
                }
            }
        });
    }

    /**
     * Button type 0 adds item kind 1 with the present's own message as text, while types 1 to 3
     * add item kind 0 with a fixed label and icon; other types add nothing here.
     */
    final void setBTNEvent() {
        switch (present.getButton_type()) {
            case 0:
                layout.addExchangeItem(1, present.getButton_message());
                break;
            case 1: // 我要索取
                layout.addExchangeItem(0, "我要索取");
                layout.exchangeBtn.setBTNIcon(R.drawable.small_gift);
                break;
            case 2: // 門市領取
                layout.addExchangeItem(0, "門市領取");
                layout.exchangeBtn.setBTNIcon(R.drawable.pop_tap_stores_icon);
                break;
            case 3: // 郵寄領取
                layout.addExchangeItem(0, "郵寄領取");
                layout.exchangeBtn.setBTNIcon(R.drawable.pop_tap_mail_icon);
                break;
        }

        // Runs after the switch, so a gift already marked "已兌換" gets that label and the small_gift
        // icon added last, whatever its button type.
        if (present.getGift_gift_status().equals("已兌換")) {
            layout.addExchangeItem(0, "已兌換");
            layout.exchangeBtn.setBTNIcon(R.drawable.small_gift);
        }

        // A click listener is attached only while the campaign is "可兌換" or "兌換中" and the gift
        // itself is "可兌換". For example, a campaign "兌換中" with a gift "已兌換" leaves the button
        // disabled.
        if (layout.exchangeBtn != null
                && (promoDetailItem.getGift_campaign_status().equals("可兌換") || promoDetailItem.getGift_campaign_status().equals("兌換中"))
                && present.getGift_gift_status().equals("可兌換")) {
            layout.exchangeBtn.setOnClickListener(getBTNListener(present.getButton_type()));
        } else if (layout.exchangeBtn != null) {
            layout.exchangeBtn.setBTNDisable();
        }
    }

    @Override
    protected void addOpenPageEvent() {
    }

    /**
     * 進入後兌換並轉頁
     */
    void getPresnet() {
        // Starts from the shared API parameters and adds the gift code, campaign id, title and
        // button type as text, for example type 3 becomes "3".
        HashMap<String, String> paramMap = idViewData.getApiParamsMap(mContext, false);

        paramMap.put("giftGiftCode", present.getGift_gift_code());
        paramMap.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
        paramMap.put("title", present.getTitle());
        paramMap.put("buttonType", String.valueOf(present.getButton_type()));

        // The progress bar is dismissed first thing in the callback, so it closes whether the call
        // succeeds or fails.
        CustomProgressDialog.showProgressBar(mContext);

        MyPromoApiManager.getJoinPresent(this, paramMap, new ApiManager.IApiDataState() {

            @Override
            public void onResult(boolean isDone, Object jsonData) {
                CustomProgressDialog.dismiss();

                // On failure nothing more is shown. On success the server message is parsed into
                // an ApiResultMessage and shown in a dialog, and confirming it returns to the home
                // page.
                if (isDone) {
                    ApiResultMessage resultData = new ApiResultMessage();

                    MessageParser.parserMessage(resultData, (String) jsonData);

                    CustomDialog.showConfirmDialog(BetterSpecialMemberGiftContentVC.this, "", resultData.getMessage(), new CustomDialog.IDialogBack() {

                        @Override
                        public void onclick(String _message) {

                            goHome();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void setLayoutAndData() {
        // Read before getData runs, because getData matches presents against giftOid.
        giftOid = paramterMap.get("gift_oid");

        layout = new BetterSpecialMemberGiftContentLayout(this);
        // Set before getData, which passes mContext to Picasso and to the result dialogs.
        mContext = this;
        setLayoutAndData(layout, 5, 1);

        getData();

        // The "gift_title" parameter becomes the page title and also the prefix of every tracked
        // event label on this page.
        setPageTitle(paramterMap.get("gift_title"));
    }

    @Override
    protected void setPageTitle(String _pageTitle) {
        // Kept in thisPageTitle because the click listeners and web view clients build their event
        // names from it.
        thisPageTitle = _pageTitle;

        baseLayout.tabTitle.setText(thisPageTitle);

        EventTracker.trackEvent(selectUserData, thisPageTitle);
    }
}
