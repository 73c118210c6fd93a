/*
 * Second page of the valued-service promotions. It finds the promotion type whose code was passed
 * in, lists that type's details, and opens ValuedServiceExclusiveSpecialContentVC with a detail's
 * name and content when that detail is tapped. Like the list page, it builds the promo menu from
 * the shared map if the menu does not exist yet.
 */
package com.pelvotec.mypromotion;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.PromotionDetailListAdapter;
import com.pelvotec.mypromotion.adapter.PromotionDetailListAdapter.IOnPromotionDetailItemListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.ExtendContractSpecialListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ValuedServiceExclusiveSpecialSubListVC extends Base20Activity
{
    public static final String TAG = "ValuedServiceExclusiveSpecialSubListVC";
    ExtendContractSpecialListLayout layout;
    /**
     * Starts empty and is replaced in setLayoutAndData by the code parameter the list page passed.
     */
    String typeCode="";
    PromoItem promoItem;
    
    @Override
    protected void setLayoutAndData()
    {
        typeCode =paramterMap.get(PromoItem.TAG_CODE);
        layout = new ExtendContractSpecialListLayout(this, "");
        // The top section of the layout is hidden, so only the detail list shows.
        layout.topLayout.setVisibility(View.GONE);
        setLayoutAndData(layout, 5, 1);
        setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
        getData();
        // This runs after getData only starts the load. The click handler reads thisPageTitle at
        // tap time, so the title is set by then.
        setPageTitle(paramterMap.get(PromoItem.TAG_NAME));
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
                    if (!hasPromoMenu)
                    {
                        ArrayList<String> promoStrings = new ArrayList<String>();
                        for (Map.Entry<String, PromoMainItem> entry : MyPromoApiManager.promotiondataMap.entrySet())
                        {
                            promoStrings.add(entry.getKey());
                        }
                        setPromoRightMenu(promoStrings);
                    }
                    // Reads the entry cached under the list page's name rather than this class's
                    // name.
                    PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get("ValuedServiceExclusiveSpecialListVC");
                    // There is no break, so if several types share the code, the last one wins. If
                    // none matches, promoItem stays null and the list is left empty.
                    for (PromoItem item : promoMainItem.getPromotion_lists())
                    {
                        if (item.getPromotion_type_code().equals(typeCode))
                        {
                            promoItem=item;
                        }
                    }
                    
                    if (promoItem!=null)
                    {
                        
                        ArrayList<PromoDetailItem> promotion_details = promoItem.getPromotion_details();
                        
                        PromotionDetailListAdapter mAdapter=new PromotionDetailListAdapter(mContext, promotion_details);
                        layout.extendContractSpecialList.setAdapter(mAdapter);
                        
                        mAdapter.setOnclick(new IOnPromotionDetailItemListener()
                        {
                                
                                @Override
                                public void onclick(PromoDetailItem item)
                                {
                                    HashMap<String, String> parms = new HashMap<String, String>();
                                    // The name is passed under promoDetailItem_title, and the
                                    // content becomes the address the content page loads into its
                                    // web view.
                                    parms.put("promoDetailItem_title", item.getPromotion_name());
                                
                                    parms.put("promoDetailItem_url", item.getPromotion_content());
                                
                                    // The tracked label is this page's title, a dash, the detail
                                    // name, and the click suffix.
                                    String actList = PageTransManager.buildTransURL("changeview", thisPageTitle
                                            + "-" + item.getPromotion_name() + HardCodeWording.EVENT_CLICK, "ValuedServiceExclusiveSpecialContentVC", parms);
                                    PageTransManager.toTrans(ValuedServiceExclusiveSpecialSubListVC.this, idViewData, actList);
                                
                                }
                            }
                        
                        );
                        
                        
                    
                }
                    
            }
        }
            });
    }
    
    @Override
    protected void setPageTitle(String title)
    {
        thisPageTitle = title;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.track(selectUserData, thisPageTitle);
    }
    
    /**
     * Left empty so that no open-page event is sent. setPageTitle tracks the title instead.
     */
    @Override
    protected void addOpenPageEvent()
    {
        //此頁不送開頁事件
    }
}
