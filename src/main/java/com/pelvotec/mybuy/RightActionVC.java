/*
 * Lists phone promotion categories, each with a spinner of handsets. Choosing a handset opens its
 * content URL in RightActionWebVC. setLayoutAndData clears the category container, then
 * queryPhonePromotion fills it in its callback with one CategoryLayout per category, and each one
 * is also kept in cyItem. onResume puts every spinner back on its placeholder.
 */
package com.pelvotec.mybuy;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.layout.view.CategoryLayout;
import com.pelvotec.mybuy.api.Categories;
import com.pelvotec.mybuy.api.Categories.HandSets;
import com.pelvotec.mybuy.api.MyBuyApiManager;
import com.pelvotec.mybuy.layout.RightActionLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class RightActionVC extends Base20Activity{
	public final static String TAG ="RightActionVC";
	RightActionLayout layout;
	/**
	 * Base size passed to TextFitSize.setTextSizeFitSp for the spinner's selected-item text.
	 */
	final int spinnerFontSize = 30 ;
	ArrayList<Categories> categoryList;
	/**
	 * Holds the category views so onResume can reset their spinners; it is empty until the API
	 * callback adds to it.
	 */
	ArrayList<CategoryLayout> cyItem;
	
	@Override
	protected void setLayoutAndData() {
		
		layout = new RightActionLayout(this);
		mContext = this;
		setLayoutAndData(layout ,5 , 4);
		super.setTabLayout(FETColor.MYBUY_TITLE_COLOR);
		// cyItem must exist before the API callback adds to it and before onResume iterates it.
		initItem();
		delAllItemLayout();
		callMessage(layout);
		callRightActionAPI();
	}

	@Override
	protected void addOpenPageEvent() {
		
		
	}

	@Override
	protected void setPageTitle(String pageTitle) {
		
	}
	
	void initItem(){
		cyItem = new ArrayList<CategoryLayout>();
	}
	void delAllItemLayout(){
		layout.categorysList.removeAllViews();
		
	}
	@Override
	public void onResume() {
		super.onResume();

		// Index 0 is the placeholder, and the selection listener ignores position 0, so this reset
		// does not open a page.
		for (CategoryLayout c : cyItem) {
				c.pSpinner.setSelection(0);
		}
	}
	void callRightActionAPI(){
		CustomProgressDialog.showProgressBar(this);
		MyBuyApiManager.queryPhonePromotion(this, new IApiDataState() {
			
			@Override
			public void onResult(boolean result, Object data) {
				CustomProgressDialog.dismiss();
				if(result){
				categoryList = (ArrayList<Categories>) data;
				
				for (int i=0 ; i< categoryList.size() ;i++) {
					
					CategoryLayout cy = new CategoryLayout(mContext);
					// Each category row is appended to categorysList with its loop index.
					cy.addItem(layout.categorysList,categoryList.get(i).getCategory_name(),i);
					cyItem.add(cy);
          
					
					final ArrayList<HandSets> handSets  = categoryList.get(i).getHandSets();
					// Index 0 is the "please select" placeholder, so both arrays are shifted by one
					final String[] names = new String[handSets.size()+1];
					final String[] urls = new String[handSets.size()+1];
					// urls[0] is left null; it is never read because the listener acts only when
					// the position is greater than 0. With two handsets, names has length 3,
					// names[1] is the first handset's name, and urls[2] is the second handset's
					// content.
					names[0]="請選擇";
					for(int j=1 ;j< names.length ; j++){
						names[j]=handSets.get(j-1).getHand_set_name();
						urls[j] = handSets.get(j-1).getContent();
					}
					// A category whose layout has no spinner gets no adapter or listener, so its
					// handsets cannot be chosen.
					if(cy.pSpinner !=null){
						defaultItemAdapter(cy.pSpinner,names);
				
						cy.pSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

								if(arg2>0){
									String str = urls[arg2];
									HashMap<String, String> hashMap = new HashMap<String, String>();
									hashMap.put("url",str);
									// Builds a changeview transition to RightActionWebVC that
									// carries the chosen content under the url key, which that
									// page reads.
									String urlString = PageTransManager.buildTransURL("changeview", "", "RightActionWebVC", hashMap);

									PageTransManager.toTrans(RightActionVC.this, idViewData , urlString);
									
									EventTracker.track(selectUserData,thisPageTitle+"-選取項目-"+names[arg2]+"-Click");

								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
								
							}
						});
					}
					
				}
				}
				
			}
		});
		
	}
	/**
	 * Shows the collapsed spinner text centered and size-fitted, while the dropdown rows use a
	 * separate layout resource.
	 */
	void defaultItemAdapter(Spinner spinner,String items[]){
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this , R.layout.support_simple_spinner_dropdown_item, items){ 
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The cast assumes the row layout's root view is a TextView.
				View view =  super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RightActionVC.this,spinnerFontSize));
				return view ;
			}	
		}; 
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item2); 
		spinner.setAdapter(adapter); 
	}
	
}
