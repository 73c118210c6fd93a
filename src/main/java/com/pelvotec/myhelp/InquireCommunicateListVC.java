/*
 * Lists the user's communication records page by page. setLayoutAndData resets the shared page
 * counter, clears the list, sends the inquiry and binds the adapter to the list array. The API
 * callback posts the result to notifyHandler, which appends the records, shows the footer
 * according to CommunicationInfo.isHasMore, switches between the empty text and the list, and
 * refreshes the rows. Tapping the footer sends the inquiry again with the page that
 * CommunicationInfo.getPage() then reports, and tapping an item opens InquireCommunicateContentVC
 * with that record.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.api.CommunicationInfo;
import com.pelvotec.myhelp.api.CommunicationInfo.Communication;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.layout.InquireCommunicateListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.adapter.CommunicationAdapter;
import com.ixroria.adapter.CommunicationClickListener;
import com.ixroria.keys.IntentKeys;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

public class InquireCommunicateListVC extends Base20Activity{
	
	//Layout
	InquireCommunicateListLayout layout = null;
	
	//CommunicationInfo
	CommunicationInfo communicationInfo = new CommunicationInfo();
	
	//adapter
	CommunicationAdapter adapter = null;
	
	//layout Type
	final int LAYOUT_TYPE = 5;
	
	//theme
	final int THEME = 3;
	
	@Override
	protected void setPageTitle(String thisPageTitle) {
		//no use
	}
	
	/**
	 * Shows a progress bar and sends the page and msisdn; the listener from
	 * getCommunicationListener dismisses the bar when the reply comes.
	 */
	final void callInquireAPI (){
		
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> paramterMap = new HashMap<String , String>();
		paramterMap.put("page", String.valueOf(CommunicationInfo.getPage()));
		paramterMap.put("msisdn", selectUserData.getMsisdn());
		MyHelpApiManager.inqueryCommunication(this, paramterMap, getCommunicationListener());
	}
	
	private IApiDataState getCommunicationListener () {
		
		return new IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object data) {
				// Only a successful reply posts a message (what 0), so a failed reply leaves the
				// list unchanged. The progress bar is dismissed in both cases.
				if(isSuccess){
					
					Message msg = new Message();
					msg.what = 0;  //query success
					msg.obj = data;
					// The handler was created with the activity on the UI thread, so the list is
					// updated there, whatever thread this callback runs on.
					notifyHandler.sendMessage(msg);
				}
				CustomProgressDialog.dismiss();
			}
		};
	}
	
	private void setAdapter (){
		
		// notifyHandler appends to this same array object and then calls notifyDataSetChanged.
		adapter = new CommunicationAdapter(InquireCommunicateListVC.this, communicationInfo.getCommunicationArray());
		setLayoutRemindAndService(layout, communicationInfo);
		layout.communcationListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new CommunicationClickListener() {
			
			@Override
			public void onClick(Communication communication) {
				Bundle bundle = new Bundle();
            	bundle.putSerializable(IntentKeys.COMMUNICATION, communication);
            	// The event code is the page title, a dash and the record's problem description,
            	// followed by HardCodeWording.EVENT_CLICK.
            	String eventCode = thisPageTitle + "-" + communication.getProblemDescription() + HardCodeWording.EVENT_CLICK;
            	final String transURL = PageTransManager.buildTransURL("changeview", eventCode,
            			"InquireCommunicateContentVC");
            	
            	PageTransManager.toTrans(InquireCommunicateListVC.this, idViewData, transURL, bundle);
			}
		});
	}
	
	private void setLayoutListener () {
		
		layout.footerTextView.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				
				callInquireAPI();
			}
		});
		
	}
	
	@Override
	protected void setLayoutAndData() {
		
		layout = new InquireCommunicateListLayout(this);
		// The page counter is static on CommunicationInfo, so without this reset the page would
		// resume from the count left by an earlier visit.
		CommunicationInfo.resetPage();  //注意不要少了這行
		communicationInfo.getCommunicationArray().clear();
		callInquireAPI();
		// The reply has not arrived yet, so this uses the isHasMore value from before the request;
		// notifyHandler sets the footer again once results arrive.
		if(!CommunicationInfo.isHasMore()){
			layout.footerTextView.setVisibility(View.GONE);
		} else {
			layout.footerTextView.setVisibility(View.VISIBLE);
		}
		
		setLayoutListener();
		setAdapter ();
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
	}
	
	/**
	 * Runs for every posted message, so the footer is updated even before msg.what is checked.
	 */
	Handler notifyHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if(!CommunicationInfo.isHasMore()){
				layout.footerTextView.setVisibility(View.GONE);
			} else {
				layout.footerTextView.setVisibility(View.VISIBLE);
			}
			switch (msg.what) {
			case 0:
				/*query success*/
				CommunicationInfo communicationArray = (CommunicationInfo) msg.obj;
				communicationInfo.getCommunicationArray().addAll(communicationArray.getCommunicationArray());
				
				// The size is checked after appending, so the empty text shows only while no page
				// has returned any record.
				if(communicationInfo.getCommunicationArray().size() == 0){
					layout.emptyTextView.setVisibility(View.VISIBLE);
					layout.communcationListView.setVisibility(View.GONE);
				} else {
					layout.emptyTextView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					layout.communcationListView.setVisibility(View.VISIBLE);
				}
				
			}

		}
	};
}
