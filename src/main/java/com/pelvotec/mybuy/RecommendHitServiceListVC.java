/*
 * Fetches recommended services from the server and lists them, showing the empty text when the
 * list is empty. A failed call only closes the progress dialog. Tapping a service copies its
 * fields into string parameters and opens RecommendHitServiceContentVC. That page builds its whole
 * screen from these parameters, without a second request.
 */
package com.pelvotec.mybuy;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.adapter.HitoInfoAdapter;
import com.pelvotec.mybuy.api.HitoInfo;
import com.pelvotec.mybuy.api.MyBuyApiManager;
import com.pelvotec.mybuy.layout.RecommendHitServiceListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendHitServiceListVC extends Base20Activity {

	public static final String TAG = "RecommendHitServiceListVC";
	RecommendHitServiceListLayout layout;
	ArrayList<HitoInfo> hitoInfoList;
	
    /**
     * Left empty, so no title is set or logged on this page.
     */
    @Override
    protected void setPageTitle(String thisPageTitle) {
        
	}
    
    final void setAdapter(){
		
		final HitoInfoAdapter adapter = new HitoInfoAdapter(mContext, hitoInfoList);
		layout.hitoInfoList.setAdapter(adapter);
		
		adapter.setOnclick(new HitoInfoAdapter.IOnclickHitoInfo() {

			@Override
			public void onclick(HitoInfo hitoInfo) {
				
				// The keys here must match those the detail page reads. It calls equals on
				// know_more_link, download_link and app_schema, so those values have to be
				// non-null.
				HashMap<String, String> paramterMap = new HashMap<String, String>();
				paramterMap.put("icon", hitoInfo.getIcon());
				paramterMap.put("topic", hitoInfo.getTopic());
				paramterMap.put("topic_content", hitoInfo.getTopic_content());
				paramterMap.put("service_content", hitoInfo.getService_content());
				paramterMap.put("charge_content", hitoInfo.getCharge_content());
				paramterMap.put("link_content", hitoInfo.getLink_content());
				paramterMap.put("download_link", hitoInfo.getDownload_link());
				paramterMap.put("app_schema", hitoInfo.getApp_schema());
				paramterMap.put("know_more_link", hitoInfo.getKnow_more_link());
				
				// The event label is the page title, a dash, the service topic and the click
				// suffix. For example, "Picks" and "Music" give "Picks-Music" followed by
				// EVENT_CLICK.
				String transUrl = PageTransManager.buildTransURL("changeview", thisPageTitle+"-"+hitoInfo.getTopic()+HardCodeWording.EVENT_CLICK, "RecommendHitServiceContentVC", paramterMap);
				PageTransManager.toTrans(RecommendHitServiceListVC.this, idViewData, transUrl);
			
			}
			
		});


	}

    void callHitoInfoAPI(){
    	CustomProgressDialog.showProgressBar(RecommendHitServiceListVC.this);
    	ApiManager.IApiDataState iApiDataState = new ApiManager.IApiDataState() {
			
			@Override
			public void onResult(boolean isSuccess, Object data) {
				CustomProgressDialog.dismiss();
				if (isSuccess) {
					// This unchecked cast relies on queryHitoInfo delivering an ArrayList of
					// HitoInfo on success.
					hitoInfoList = (ArrayList<HitoInfo>)data;
					
					// With a non-empty list, the adapter is installed and the list is shown. With
					// zero items, the list is hidden and the empty text is shown instead.
					if (hitoInfoList.size() > 0) {
						
						setAdapter();
						
						layout.emptyTextView.setVisibility(View.GONE);
						layout.hitoInfoList.setVisibility(View.VISIBLE);
					} else {
						
						layout.emptyTextView.setVisibility(View.VISIBLE);
						layout.hitoInfoList.setVisibility(View.GONE);
					}
					
				}

			}
		};
    	MyBuyApiManager.queryHitoInfo(this, iApiDataState);
    }
    
	@Override
	protected void setLayoutAndData() {
		
		layout = new RecommendHitServiceListLayout(RecommendHitServiceListVC.this);
		// mContext must be set before the callback runs, because setAdapter creates the adapter
		// with it.
		mContext = this;
		
		setLayoutAndData(layout, 5, 4);
		setTabLayout(FETColor.MYBUY_TITLE_COLOR);
		
		callHitoInfoAPI();
		
	}

}
