/*
 * Fetches the latest items from the server and lists them; tapping an item opens it in
 * LookintoLatestActivityContentVC. setLayoutAndData builds the layout and then starts the request,
 * which shows a progress dialog. On success, a non-empty list installs the adapter and shows the
 * list, while an empty list shows the empty text instead. A failed call only closes the dialog and
 * leaves the views as they were.
 */
package com.pelvotec.mybuy;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.adapter.NewInformationAdapter;
import com.pelvotec.mybuy.api.MyBuyApiManager;
import com.pelvotec.mybuy.api.NewInformations;
import com.pelvotec.mybuy.layout.LookintoLatestActivityListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class LookintoLatestActivityListVC extends Base20Activity {
	
	public static final String TAG = "LookintoLatestActivityListVC";
	LookintoLatestActivityListLayout layout;
	ArrayList<NewInformations> newInformationsList;


    /**
     * Left empty, so this page sets no title text here and logs no title event.
     */
    @Override
    protected void setPageTitle(String thisPageTitle) {

	}
    
    final void setAdapter(){
		
		final NewInformationAdapter adapter = new NewInformationAdapter(mContext, newInformationsList);
		layout.newInformationsList.setAdapter(adapter);
		
		adapter.setOnclick(new NewInformationAdapter.IOnclickNewInformation() {

			@Override
			public void onclick(NewInformations newInfo) {
				
				HashMap<String, String> paramterMap = new HashMap<String, String>();
				paramterMap.put("url", newInfo.getUrl());
				// The event label joins the page title, the item title and the click suffix. For
				// example, a page "News" and an item "Sale" give "News-Sale" followed by
				// EVENT_CLICK. The item's url is the only parameter passed on.
				String transUrl = PageTransManager.buildTransURL("changeview", thisPageTitle+"-"+newInfo.getTitle()+HardCodeWording.EVENT_CLICK,"LookintoLatestActivityContentVC",paramterMap );
				PageTransManager.toTrans(LookintoLatestActivityListVC.this, idViewData, transUrl);
			
			}
			
		});


	}

    void callNewInformationAPI(){
    	CustomProgressDialog.showProgressBar(LookintoLatestActivityListVC.this);
    	ApiManager.IApiDataState iApiDataState = new ApiManager.IApiDataState() {
			
			@Override
			public void onResult(boolean isSuccess, Object data) {
				// The dialog is closed first, so it goes away whether the call succeeds or fails.
				CustomProgressDialog.dismiss();
				if (isSuccess) {
					// This unchecked cast relies on queryNewInformation delivering an ArrayList of
					// NewInformations on success.
					newInformationsList = (ArrayList<NewInformations>)data;
					
					if (newInformationsList.size() > 0) {
						
						setAdapter();
						
						layout.emptyTextView.setVisibility(View.GONE);
						layout.newInformationsList.setVisibility(View.VISIBLE);
					} else {
						
						layout.emptyTextView.setVisibility(View.VISIBLE);
						layout.newInformationsList.setVisibility(View.GONE);
					}
					
				}

			}
		};
    	MyBuyApiManager.queryNewInformation(this, iApiDataState);
    }
    
	@Override
	protected void setLayoutAndData() {
		
		layout = new LookintoLatestActivityListLayout(LookintoLatestActivityListVC.this);
		// mContext must be set before the request, because setAdapter builds the adapter from it
		// when the result arrives.
		mContext = this;
		
		setLayoutAndData(layout, 5, 4);
		setTabLayout(FETColor.MYBUY_TITLE_COLOR);
		
		callNewInformationAPI();
	}

}
