/*
 * Shows the details of one promotion, chosen by the promotion_pode parameter. After the promotion
 * data arrives, it builds the right-hand menu from the map keys if none exists yet. It then finds
 * the matching promotion in the "SelectPromotionListVC" lists and fills the title, icon, HTML
 * content and reminders. The activity type sets the exchange button's label and what a tap does:
 * type D opens SelectPromotionItemListVC, and type B calls getCoupon to open
 * SelectPromotionCouponVC. Both pass along the promotion code.
 */
package com.pelvotec.mypromotion;

import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.layout.SelectPromotionContentLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.event.EventTracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectPromotionContentVC extends Base20Activity{

    public static final String TAG = "SelectPromotionContentVC";

    SelectPromotionContentLayout layout;
    String promotionCode = "";
    PromoDetailItem promoDetailItem;

    @Override
    protected void setLayoutAndData() {
        promotionCode = paramterMap.get("promotion_pode");
        layout = new SelectPromotionContentLayout(this);
        setLayoutAndData(layout,5,1);
        setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
        // The QR code area is hidden on this page from the start.
        layout.qrCodeLayout.setVisibility(View.GONE);
        getData();
    }

    @Override
    protected void setPageTitle(String name) {
        thisPageTitle = name;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.logEvent(selectUserData,thisPageTitle);
    }

    @Override
    protected void addOpenPageEvent() {

    }


    private void getData() {
        new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new MyPromoApiManager.IMyPromoListener() {
            @Override
            public void onDone(boolean isSuccess) {
                if (isSuccess) {
                    // Built only when the inherited hasPromoMenu flag is false; each key of
                    // promotiondataMap becomes a menu entry, in map iteration order.
                    if (!hasPromoMenu) {
                        ArrayList<String> promoTypes = new ArrayList<>();
                        Iterator iter = MyPromoApiManager.promotiondataMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String code = (String) entry.getKey();
                            promoTypes.add(code);
                        }
                        setPromoRightMenu(promoTypes);
                    }
                    // Find the selected promotion by its code
                    ArrayList<PromoItem> promoItemArrayList = MyPromoApiManager.promotiondataMap.get("SelectPromotionListVC").getPromotion_lists();
                    for (PromoItem promoItem : promoItemArrayList) {
                        // Only the first detail of each item is compared. With no break, the last
                        // item with the same code wins. A null promotionCode matches nothing.
                        if (promoItem.getPromotion_details().get(0).getPromotion_code().equals(promotionCode)) {
                            promoDetailItem = promoItem.getPromotion_details().get(0);
                        }
                    }
                    // With no match the page keeps no title or content.
                    if (promoDetailItem != null) {
                        setPromoDetailItemLayout();
                    }
                }
            }
        });
    }

    final void setPromoDetailItemLayout() {
        setPageTitle(promoDetailItem.getPromotion_name());
        // The icon is loaded only when its URL is non-empty, and the same drawable is used while
        // loading and on error.
        if (!TextUtils.isEmpty(promoDetailItem.getPromotion_icon())) {
            Picasso.with(mContext).load(promoDetailItem.getPromotion_icon())
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.coupon_noshop)
                    .error(R.drawable.coupon_noshop)
                    .into(layout.spcIconImage);
        }
        layout.spcTitle.setText(promoDetailItem.getPromotion_name());
        // Promotion content is rendered as HTML with a null base URL.
        layout.infoContent.loadDataWithBaseURL(null, promoDetailItem.getPromotion_content(), "text/html", "utf-8", null);
        // The two web view clients log link clicks in the service description and the reminder,
        // each with its own page-title suffix.
        layout.remindLayout.setDescAndRemind("", promoDetailItem.getAdvice(),
                getWebViewClient(thisPageTitle + "-服務說明-URL" + HardCodeWording.EVENT_CLICK),
                getWebViewClient(thisPageTitle + "-貼心小叮嚀-URL" + HardCodeWording.EVENT_CLICK));
        // Type A adds no button, type B gets the request label, and any other type gets the
        // request/register label.
        if(!promoDetailItem.getActivity_type().equals("A")){
            if(promoDetailItem.getActivity_type().equals("B")){
                layout.addExchangeButton("我要索取");
            }else{
                layout.addExchangeButton("我要索取/報名");
            }
        }
        if (!promoDetailItem.getWay().equals("A")) {

        }
        // Status "2" adds the full-status button with the refund icon, whatever the activity type
        // is, including A.
        if (promoDetailItem.getActivity_status().equals("2")) {
            layout.addExchangeButton("已額滿");
            layout.exchangeBtn.setBTNIcon(R.drawable.icon_promorefund);
        }
        // Guarded because the button may not exist when no addExchangeButton call ran.
        if(layout.exchangeBtn != null) {
            layout.exchangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only types D and B act on a tap; any other type does nothing.
                    if (promoDetailItem.getActivity_type().equals("D")) {
                        HashMap<String, String> btnParamterMap = new HashMap<>();
                        btnParamterMap.put("promotion_pode", promoDetailItem.getPromotion_code());
                        // Builds a changeview URL carrying the click event name, the target page
                        // and the promotion code, and then navigates to it.
                        String nextUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-我要索取/報名" + HardCodeWording.EVENT_CLICK, "SelectPromotionItemListVC", btnParamterMap);
                        PageTransManager.toTrans(SelectPromotionContentVC.this, idViewData, nextUrl);
                    }else if(promoDetailItem.getActivity_type().equals("B")){
                        getCoupon();
                    }
                }
            });
        }
    }

    /**
     * The coupon page receives only the promotion code and looks the promotion up again itself.
     */
    final void getCoupon(){
        HashMap<String,String> parameters = new HashMap<>();
        parameters.put("promotion_pode",promoDetailItem.getPromotion_code());
        String nextUrl = PageTransManager.buildTransURL("changeview", thisPageTitle + "-我要索取" + HardCodeWording.EVENT_CLICK,
                "SelectPromotionCouponVC", parameters);
        PageTransManager.toTrans(SelectPromotionContentVC.this, idViewData, nextUrl);
    }
}
