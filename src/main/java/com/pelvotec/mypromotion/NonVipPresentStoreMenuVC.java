/*
 * Store menu for the gift flow. It fetches all stores behind a progress dialog and keeps only
 * those whose IVR code is listed in the ivrcodes parameter. Only when at least one store remains
 * does it pass them to setType and getCityArray. Setup sets the flags and the next page,
 * NonVipPresentStoreListVC, before the base setup, then titles the page.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.myhelp.InquireOtherStoreMenuVC;
import com.pelvotec.myhelp.api.GetAllStoreInfo;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.ListIterator;

public class NonVipPresentStoreMenuVC extends InquireOtherStoreMenuVC{
    Present present;
    PromoDetailItem promoDetailItem;

    @Override
    protected void getStoreInfo() {
        CustomProgressDialog.showProgressBar(this);
        new GetAllStoreInfo(this, new GetAllStoreInfo.IGetAllStoreInfo() {
            @Override
            public void onDone(StoreInfo storeInfo) {
                CustomProgressDialog.dismiss();
                // A null result only closes the progress dialog; no menu data is set.
                if(storeInfo != null){
                    // filterStore removes stores from the same list in place and returns the same
                    // object.
                    storeInfo = filterStore(storeInfo);
                    NonVipPresentStoreMenuVC.this.storeInfo = storeInfo;
                    // If no store survives the filter, type and city data are not built.
                    if(NonVipPresentStoreMenuVC.this.storeInfo.getStores().size() > 0){
                        setType(storeInfo);
                        getCityArray(storeInfo);
                    }

                }
            }
        }, false);
    }

    // Keeps only the stores whose IVR code is listed in the "ivrcodes" parameter
    final StoreInfo filterStore(StoreInfo storeInfo){
        ArrayList<String> ivrcodes = new ArrayList<>();
        // Expects a comma-separated list, e.g. "A1,B2" gives ["A1","B2"]. Matching is exact, so "
        // B2" with a space would not match "B2".
        String[] ivrCodeArray = paramterMap.get("ivrcodes").split(",");
        for(int i=0;i<ivrCodeArray.length;i++){
            ivrcodes.add(ivrCodeArray[i]);
        }
        ListIterator storeiterator = storeInfo.getStores().listIterator();
        while (storeiterator.hasNext()){
            StoreInfo.Store store = (StoreInfo.Store)storeiterator.next();
            boolean havecode = false;
            for(String ivrcode : ivrcodes){
                // The loop keeps going after a match, but the outcome is the same either way.
                if(store.getIvrCode().equals(ivrcode)){
                    havecode = true;
                }
            }
            if(!havecode){
                // Removing through the iterator lets the list shrink during the walk without a
                // ConcurrentModificationException.
                storeiterator.remove();
            }
        }
        return storeInfo;
    }

    @Override
    protected void setLayoutAndData() {
        isFETStore = true;
        themeColor = 1;
        nextPageClass="NonVipPresentStoreListVC";
        super.setLayoutAndData();
        // The gift title is joined to the inherited title with no separator, unlike the dash used
        // on the content page.
        setPageTitle(paramterMap.get("gift_title")+thisPageTitle);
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
}
