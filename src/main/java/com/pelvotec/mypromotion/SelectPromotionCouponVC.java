/*
 * Shows the coupon for one promotion. It finds the promotion by the promotion_pode parameter with
 * the same lookup as the content page, then sets the title and icon. It then requests the coupon
 * with activityOid set to the promotion code. On success it fills the description, advice and a
 * barcode of the serial number, and it shows the coupon's message in a dialog when that message is
 * not empty.
 */
package com.pelvotec.mypromotion;

import android.text.TextUtils;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mypromotion.api.Coupon;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.layout.SelectPromotionContentLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectPromotionCouponVC extends Base20Activity{
    SelectPromotionContentLayout layout;
    String promotionCode = "";
    PromoDetailItem promoDetailItem;

    @Override
    protected void setLayoutAndData() {
        promotionCode  = paramterMap.get("promotion_pode");
        layout = new SelectPromotionContentLayout(mContext);
        setLayoutAndData(layout,5,1);
        getData();
    }

    @Override
    protected void setPageTitle(String name) {
        this.thisPageTitle = name;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.logEvent(selectUserData, thisPageTitle);
    }

    @Override
    protected void addOpenPageEvent() {

    }

    private void getData() {
        new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new MyPromoApiManager.IMyPromoListener() {
            @Override
            public void onDone(boolean isSuccess) {
                if (isSuccess) {
                    // The right-hand menu is built from the map keys only when the inherited
                    // hasPromoMenu flag is false.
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
                        // As on the content page, only the first detail is compared and the last
                        // match wins.
                        if (promoItem.getPromotion_details().get(0).getPromotion_code().equals(promotionCode)) {
                            promoDetailItem = promoItem.getPromotion_details().get(0);
                        }
                    }
                    if (promoDetailItem != null) {
                        setPromoDetailItemLayout();
                    }
                }
            }
        });
    }


    final void setPromoDetailItemLayout(){
        setPageTitle(promoDetailItem.getPromotion_name());
        if (!TextUtils.isEmpty(promoDetailItem.getPromotion_icon())) {
            // Unlike the content page, no placeholder or error image is set.
            Picasso.with(mContext).load(promoDetailItem.getPromotion_icon())
                    .fit()
                    .centerInside()
                    .into(layout.spcIconImage);
        }
        layout.spcTitle.setText(promoDetailItem.getPromotion_name());
        // Request parameters come from idViewData, with activityOid holding the promotion code.
        HashMap<String,String> parameters = idViewData.getApiParamsMap(mContext,false);
        parameters.put("activityOid",promoDetailItem.getPromotion_code());
        CustomProgressDialog.showProgressBar(mContext);
        MyPromoApiManager.getCoupon(this, parameters, new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // Dismissed on both outcomes; a failure shows nothing further.
                CustomProgressDialog.dismiss();
                if(isSuccess){
                    // A successful result is cast to Coupon.
                    Coupon coupon  = (Coupon)result;
                    layout.infoContent.loadDataWithBaseURL(null,coupon.getCoupon_description(), "text/html", "utf-8", null);
                    layout.remindLayout.setDescAndRemind("", coupon.getCoupon_advice(),
                            getWebViewClient(thisPageTitle + "-服務說明-URL" + HardCodeWording.EVENT_CLICK),
                            getWebViewClient(thisPageTitle + "-貼心小叮嚀-URL" + HardCodeWording.EVENT_CLICK));
                    // The serial number and its type are handed to the layout to draw the barcode.
                    layout.addBarcodeSN(coupon.getCoupon_serial_no(),coupon.getSerial_no_type());
                    // An empty message shows no dialog.
                    if(coupon.getMessage().length() > 0){
                        CustomDialog.showConfirmDialog(mContext,"",coupon.getMessage());
                    }
                }
            }
        });
    }

}
