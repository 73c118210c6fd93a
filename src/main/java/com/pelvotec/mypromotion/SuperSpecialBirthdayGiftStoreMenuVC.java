/*
 * Store-menu step of the birthday-gift flow. It loads every store, keeps only those whose ivr code
 * appears in the comma-separated ivrcodes parameter, and then builds the type and city choices
 * from what is left. The next page is SuperSpecialBirthdayGiftStoreListVC.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.myhelp.InquireOtherStoreMenuVC;
import com.pelvotec.myhelp.api.GetAllStoreInfo;
import com.pelvotec.myhelp.api.GetAllStoreInfo.IGetAllStoreInfo;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.ListIterator;

public class SuperSpecialBirthdayGiftStoreMenuVC extends InquireOtherStoreMenuVC
{
    
    @Override
    protected void setLayoutAndData()
    {
        isFETStore = true;
        themeColor = 1;
        // Selections made here lead to the birthday-gift store list.
        nextPageClass = "SuperSpecialBirthdayGiftStoreListVC";
        super.setLayoutAndData();
        setPageTitle(paramterMap.get("gift_title") + thisPageTitle);
    }
    
    @Override
    protected void getStoreInfo()
    {
        CustomProgressDialog.showProgressBar(this);
        new GetAllStoreInfo(this, new IGetAllStoreInfo()
        {
            
            @Override
            public void onDone(StoreInfo info)
            {
                // When info is null, only the progress bar is dismissed and nothing is filled in.
                CustomProgressDialog.dismiss();
                if (info != null)
                {
                    // filterStore removes stores from info's own list and returns that same
                    // object. storeInfo and info therefore point to one filtered object, so
                    // setType and getCityArray also see only the kept stores.
                    storeInfo = filterStore(info);
                    // If no store survives the filter, the type and city choices are not built.
                    if (storeInfo.getStores().size() > 0)
                    {
                        TeltatroLog.i("InquireOtherStoreMenuVC", "Store Size" + storeInfo.getStores().size());
                        setType(info);
                        getCityArray(info);
                    }
                }
            }
        }, false);
    }
    
    // 只保留 ivrcodes 參數中列出的門市
    final StoreInfo filterStore(StoreInfo storeInfo)
    {
        
        ArrayList<String> ivrCodes=new ArrayList<String>();
        // Splits on "," with no trimming. A value "A, B" gives " B", which only matches an ivr
        // code that itself starts with a space.
        String[] array=	paramterMap.get("ivrcodes").split(",");
        for (int i=0;i<array.length;i++)
        {
        	ivrCodes.add(array[i]);
        }
        // A ListIterator is used so that stores can be removed while the list is being walked,
        // through iterator.remove().
        ListIterator<Store> iterator = storeInfo.getStores().listIterator();
        while (iterator.hasNext())
        {
            Store store = iterator.next();
            boolean canSelect = false;
            
           
            // Every code is checked with no early exit. A code listed twice logs the same store
            // twice but keeps it only once.
            for (String o : ivrCodes)
            {
                if (store.getIvrCode().equals(o))
                {
                    canSelect = true;
                    TeltatroLog.i("InquireOtherStoreMenuVC", store.getStoreName());
                }
            }
            
            
            
            if (!canSelect)
            {
                iterator.remove();
            }
            
        }
        return storeInfo;
    }
    
    @Override
    protected void setPageTitle(String title)
    {
        thisPageTitle = title;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.track(selectUserData, thisPageTitle);
    }
    @Override
    protected void addOpenPageEvent()
    {
        //此頁不送開頁事件
    }
}
