/*
 * Shows one store for a chosen birthday gift and submits the claim for that gift at that store.
 * setLayoutAndData builds the inherited layout and then calls getData. getData fills the shared
 * fields promoDetailItem and present from the cached "SuperSpecialBirthdayGiftListVC" promotion
 * entry. The submit button set up in setBookingBTN reads those two fields when tapped, adds the
 * inherited store's details, and posts everything through MyPromoApiManager.getBirthdayPresent. On
 * success it shows the server message, and confirming that message returns to the home page.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.SearchNeStoreContentVC;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

import java.util.HashMap;

public class SuperSpecialBirthdayGiftStoreContentVC extends SearchNeStoreContentVC
{
    /**
     * The gift whose gift_oid equals the page's gift_oid parameter. getData sets it and the submit
     * handler reads it.
     */
    Present present;
    /**
     * The first detail of the first promotion list in the birthday-gift entry. It holds the
     * campaign id that goes into the submit request.
     */
    PromoDetailItem promoDetailItem;
    
    @Override
    protected void setBookingBTN()
    {
        layout.bookingBtn.setBTNText("送出");
        layout.bookingBtn.setBTNIcon(R.drawable.arrow_icon);
        layout.bookingBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The click is tracked before the null check below, so taps made before the data
                // arrives are still counted.
                EventTracker.track(idViewData.getSelectUserData(), thisPageTitle + "-送出" + HardCodeWording.EVENT_CLICK);
                HashMap<String, String> paramsMap = idViewData.getApiParamsMap(mContext, false);
                // If the button is tapped before getData finishes, or no present matched gift_oid,
                // present or promoDetailItem is still null and nothing is sent.
                if (present == null || promoDetailItem == null)
                {
                    return;
                }
                // The keys put here follow the request fields expected by getBirthdayPresent. Gift
                // fields come from present, and the campaign id comes from promoDetailItem.
                paramsMap.put("giftGiftCode", present.getGift_gift_code());
                paramsMap.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
                paramsMap.put("title", present.getTitle());
                paramsMap.put("buttonType", String.valueOf((present.getButton_type())));
                // store is inherited from the parent page and supplies the ivr code and address of
                // the store being shown.
                paramsMap.put("ivrcode", store.getIvrCode());
                paramsMap.put("storeName", store.getStoreName());
                paramsMap.put("storeCity", store.getStoreCity());
                paramsMap.put("storeArea", store.getStoreArea());
                paramsMap.put("storeAddress", store.getStoreAddress());
                CustomProgressDialog.showProgressBar(mContext);
                MyPromoApiManager.getBirthdayPresent(SuperSpecialBirthdayGiftStoreContentVC.this, paramsMap, new IApiDataState()
                {
                    
                    @Override
                    public void onResult(boolean success, Object data)
                    {
                        // The progress bar is dismissed whatever the result. When success is
                        // false, no dialog appears and the user stays on this page.
                        CustomProgressDialog.dismiss();
                        if (success)
                        {
                            ApiResultMessage resultMessage = new ApiResultMessage();
                            // The raw response string is parsed into resultMessage, and its
                            // message text becomes the body of the confirm dialog.
                            MessageParser.parserMessage(resultMessage, (String) data);
                            CustomDialog.showConfirmDialog(SuperSpecialBirthdayGiftStoreContentVC.this, "",  resultMessage.getMessage(), new IDialogBack()
                            {
                                
                                @Override
                                public void onclick(String Event)
                                {
                                    goHome();
                                }
                            });
                        }
                        
                    }
                });
                
            }
        });
        
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so it replaces any value the parent set during creation.
        STORE_PATH = "InquireOtherStorePathVC";
    }
    
    @Override
    protected void setLayoutAndData()
    {
        // Set before the inherited setup is called, so that setup runs with this theme value
        // already in place.
        themeColor = 1;
        super.setLayoutAndData();
        layout.setPromoTitle();
        // Starts the data load after the layout exists. The two fields above stay null until the
        // listener reports success.
        getData();
        
    }
    
    private void getData()
    {
        new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new IMyPromoListener()
        {
            
            @Override
            public void onDone(boolean result)
            {
                if (result)
                {
                    // gift_oid comes from this page's parameters and selects which present in the
                    // detail is being claimed.
                    String gift_oid = paramterMap.get("gift_oid");
                    PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get("SuperSpecialBirthdayGiftListVC");
                    promoDetailItem = promoMainItem.getPromotion_lists().get(0).getPromotion_details().get(0);
                   
                    
                    // Takes the first present whose gift_oid matches. If none matches, present
                    // stays null and the submit button sends nothing.
                    for (Present p : promoDetailItem.getPresents())
                    {
                        if (p.getGift_oid().equals( gift_oid))
                        {
                            present = p;
                            break;
                        }                        
                    }

                }
            }
        });
    }
    @Override
    protected void setPageTitle(String title)
    {
        // Prefixes the gift title, so a gift_title of "A" and a title of "B" show as "A-B". The
        // result is also tracked as a page event.
        thisPageTitle = paramterMap.get("gift_title") + "-" + title;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.track(selectUserData, thisPageTitle);
    }
    /**
     * Left empty so that no open-page event is sent. The title event in setPageTitle stands in for
     * it.
     */
    @Override
    protected void addOpenPageEvent()
    {
        //此頁不送開頁事件
    }
    
    
    
}
