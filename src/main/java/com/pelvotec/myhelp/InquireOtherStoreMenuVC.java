/*
 * Lets the user pick a store type, city and area from spinners filled with fetched store data,
 * then narrows that data to the matching stores and opens the next page with it. Each onResume
 * calls getStoreInfo, which fetches on a background thread and posts the result as a what=2
 * message to storeInfoHandler. The handler stores it in storeInfo and fills the type and city
 * spinners. Picking a city rebuilds the area spinner. The OK button runs setForListData, which
 * removes non-matching stores from storeInfo's list, so that list must be fetched again before
 * another search.
 */
package com.pelvotec.myhelp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.myhelp.api.GetAllStoreInfo;
import com.pelvotec.myhelp.api.GetAllStoreInfo.IGetAllStoreInfo;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.myhelp.layout.InquireOtherStoreMenuLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.layout.SingleClickListener;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class InquireOtherStoreMenuVC extends Base20Activity {

	public static final String TAG = "InquireOtherStoreMenuVC";
	
	InquireOtherStoreMenuLayout layout;
	String typeSelect;
	String citySelect;
	String areaSelect;
	
	public int themeColor=3;
	
	/**
	 * Class name handed to PageTransManager as the target page when the filtered stores are passed
	 * on.
	 */
	public String nextPageClass="InquireOtherStoreListVC";
	/**
	 * When true, setType offers only the "all" entry and ignores the store-type map.
	 */
	public boolean isFETStore=false;
	public StoreInfo storeInfo;
	
	@Override
	protected void setLayoutAndData() {
		layout= new InquireOtherStoreMenuLayout(this, themeColor);
		setLayoutAndData(layout, 5, themeColor);

		setBTNListen();
	}

	/**
	 * Builds the area spinner from the distinct areas of stores whose city equals citySelect,
	 * keeping first-seen order. Entry 0 is the placeholder and entry 1 is HardCodeWording.ALL. For
	 * example, stores in the chosen city with areas A, B, A give [placeholder, ALL, A, B].
	 */
	@SuppressLint("ClickableViewAccessibility")
	final void getAreaArray(final StoreInfo info){
		Vector<String> areaVector = new Vector<String>();
		if (info.getStores().size() > 0) {
			for(int i = 0; i < info.getStores().size(); i++){
				if(info.getStores().get(i).getStoreCity().equals(citySelect)){
					if(areaVector.size() == 0){
						areaVector.add(info.getStores().get(i).getStoreArea()
								.toString());
					}else{
						String newArea=info.getStores().get(i).getStoreArea()
								.toString();
						// The new area is added only when the scan reaches the last element
						// without a match; any earlier match breaks out first.
						for(int t = 0; t < areaVector.size(); t++){
							if(areaVector.elementAt(t).equals(newArea)){
								break;
							}else if(t == areaVector.size()-1){
								areaVector.add(newArea);
								break;
							}
						}						
					}
				}
			}			
		}
    	final String areaArray[] = new String[areaVector.size() + 2];
		areaArray[0] = "請選擇";
		areaArray[1] = HardCodeWording.ALL;
		for (int i = 2; i < areaArray.length; i++) {
			areaArray[i] = areaVector.elementAt(i-2);	
		}
		ArrayAdapter<String> Areaadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, areaArray){
			@Override
		    public View getView(int position, View convertView,ViewGroup parent) {
		        View v = super.getView(position, convertView, parent);
		        ((TextView) v).setGravity(Gravity.CENTER);
		        ((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(InquireOtherStoreMenuVC.this,30));
		        return v;
		    }
		};
		Areaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.storeArea.setAdapter(Areaadapter);
	}
	
	/**
	 * Reads the three spinner choices and removes every store that fails the city, type or area
	 * test from the list returned by getStores(). A type or area equal to HardCodeWording.ALL
	 * matches any store. The city must always match exactly.
	 */
	final void setForListData(){
		typeSelect=layout.storeType.getSelectedItem().toString();
		
		if(!storeInfo.getStoreTypes().isEmpty()){
			// The type spinner shows the map's keys, so the chosen label is looked up to get the
			// value compared with getStoreType(). A label with no key, such as the "all" entry,
			// falls back to the label itself.
			typeSelect=storeInfo.getStoreTypes().get(typeSelect);
			if(typeSelect==null){
				typeSelect=layout.storeType.getSelectedItem().toString();
			}
		}
		
		citySelect=layout.storeCity.getSelectedItem().toString();
		areaSelect=layout.storeArea.getSelectedItem().toString();
		
		// Removal goes through the ListIterator so that dropping the current store does not break
		// the iteration.
		for (ListIterator<Store> iter = storeInfo.getStores().listIterator(); iter.hasNext();) {
		    Store store = iter.next();
		    if (!store.getStoreCity().equals(citySelect)) {
		        iter.remove();
		        continue;
		    }
		    if(!typeSelect.equals(HardCodeWording.ALL)){
			    if (!store.getStoreType().equals(typeSelect)) {
			        iter.remove();
			        continue;
			    }
		    }
		    if(!areaSelect.equals(HardCodeWording.ALL)){
			    if (!store.getStoreArea().equals(areaSelect)) {
			        iter.remove();
			        continue;
			    }
		    }
		}
		
	}
	
	/**
	 * Fills the city spinner with the distinct cities in first-seen order, after a placeholder
	 * entry. The first store's city seeds the vector so the dedupe loop always has something to
	 * compare against. With no stores, only the placeholder is shown.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void getCityArray(final StoreInfo info){
		Vector<String> cityVector = new Vector<String>();
		if (info.getStores().size() > 0) {
			cityVector.add(info.getStores().get(0).getStoreCity().toString());
			for(int i = 0; i < info.getStores().size(); i++){
				String cityData = info.getStores().get(i).getStoreCity().toString();
				for(int t = 0; t < cityVector.size(); t++){
					if(cityVector.elementAt(t).equals(cityData)){
						break;
					}else if(t == cityVector.size()-1){
						cityVector.add(cityData);
						break;
					}
				}
			}
		}
		final String citytArray[] = new String[cityVector.size() + 1];
		citytArray[0] = "請選擇";
		for (int i = 0; i < cityVector.size(); i++) {
			citytArray[i+1] = cityVector.elementAt(i);
		}
		ArrayAdapter<String> Cityadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, citytArray){
			@Override
		    public View getView(int position, View convertView,ViewGroup parent) {
		        View v = super.getView(position, convertView, parent);
		        ((TextView) v).setGravity(Gravity.CENTER);
		        ((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(InquireOtherStoreMenuVC.this,30));
		        return v;
		    }
		};
		Cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.storeCity.setAdapter(Cityadapter);
		// Each city choice, including the placeholder, sets citySelect and rebuilds the area
		// spinner. With the placeholder, normally no store matches, so the area list holds only
		// the placeholder and ALL.
		layout.storeCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	      
	        public void onItemSelected(AdapterView<?> adapterview,View view, int position, long mid){
	              citySelect = citytArray[position];
	              getAreaArray(info);
	        }
	        public void onNothingSelected(AdapterView<?> arg0) {
	        }
    	});
	}

	/**
	 * Fills the type spinner with HardCodeWording.ALL first, followed by the keys of
	 * getStoreTypes() in the map's key-set iteration order. An empty map or isFETStore gives ALL
	 * alone.
	 */
	public void setType(StoreInfo info){
		String[] storeTypeArray;
		if(!isFETStore){
			    Map<String, String> strMap = info.getStoreTypes();
			    if(!strMap.isEmpty()){
			        Set set = strMap.keySet();
			        storeTypeArray = new String[strMap.size()+1];
			        storeTypeArray[0] = HardCodeWording.ALL;
			        Iterator i = set.iterator();
			        int j=1;
			        while(i.hasNext()){
			        	storeTypeArray[j]=(String) i.next();
			        	j++;
			        }
			    }else{
			    	storeTypeArray = new String[]{HardCodeWording.ALL};
			    }
		}else{
			storeTypeArray = new String[]{HardCodeWording.ALL};
		}		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, storeTypeArray){
			@Override
		    public View getView(int position, View convertView,ViewGroup parent) {
		        View v = super.getView(position, convertView, parent);
		        ((TextView) v).setGravity(Gravity.CENTER);
		        ((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(InquireOtherStoreMenuVC.this,30));
		        return v;
		    }
		};
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.storeType.setAdapter(spinnerArrayAdapter);
	}
	
	/**
	 * Created on the activity's thread, so handleMessage runs there and can touch the views, even
	 * though the fetch runs on a worker thread.
	 */
	Handler storeInfoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==2){
				// The progress dialog is closed for any what=2 result. A null result leaves the
				// spinners and storeInfo as they were.
				CustomProgressDialog.dismiss();
				StoreInfo storeInfo=(StoreInfo) msg.obj;
				if(storeInfo!=null){
					
					InquireOtherStoreMenuVC.this.storeInfo=(StoreInfo) msg.obj;
					setType((StoreInfo) msg.obj);
					getCityArray((StoreInfo) msg.obj);
				}
			}
		}
	};
	
	@Override
	protected void setPageTitle(String title) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
		// Fetching again on every resume brings back the full store list after an earlier search
		// has filtered it.
		getStoreInfo();
	}
	
	protected void getStoreInfo(){
		CustomProgressDialog.showProgressBar(this);
		// GetAllStoreInfo is built on a new thread. Its onDone result reaches the UI only through
		// the message sent to storeInfoHandler.
		new Thread(new Runnable() {	
			@Override
			public void run() {				
				new GetAllStoreInfo(InquireOtherStoreMenuVC.this, new IGetAllStoreInfo() {
					@Override
					public void onDone(StoreInfo storeInfo) {
						
						Message msg=new Message();
						msg.what=2;
						msg.obj=storeInfo;
						storeInfoHandler.sendMessage(msg);
					}
				}, false);

			}
		}).start();	
	}
	
	protected void setBTNListen(){
		
		layout.okBTN.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// Both city and area must be past the placeholder. Type needs no check because its
				// first entry is already ALL.
				if ((layout.storeCity.getSelectedItem().toString().equals("請選擇")) || (layout.storeArea.getSelectedItem().toString().equals("請選擇"))) {
					CustomDialog.showConfirmDialog(mContext, "", "請選擇縣市與區域");
					return;
				}
				setForListData();
				// An empty filtered list is reported, and the full data is fetched again because
				// the filter has already removed stores.
				if(storeInfo.getStores().size()==0){
					CustomDialog.showConfirmDialog(mContext, "", "此區域查無門市");
					getStoreInfo();
					return;
				}
				
				Bundle bundle=new Bundle();
				// The filtered StoreInfo travels to the next page as a Serializable, keyed by this
				// class's simple name.
				bundle.putSerializable(InquireOtherStoreMenuVC.class.getSimpleName(), storeInfo);
				PageTransManager.toTrans(InquireOtherStoreMenuVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK, nextPageClass, paramterMap), bundle);			
				TeltatroLog.i(TAG, ""+storeInfo.getStores().size());
				
			}
		});
	}

}
