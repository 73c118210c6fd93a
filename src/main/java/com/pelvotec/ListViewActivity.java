/*
 * Base screen that shows a list of entries and opens the one tapped. setLayoutAndData loads the
 * item names for the selected user's suitable rate and this subclass's simple name, and lets the
 * subclass set theme and group. It then builds a ListViewLayout and, only when items were loaded,
 * binds an adapter and a click handler. A tap passes PageTransManager a "changeview" URL built
 * from the page title, the row's text and the row's tag.
 */
package com.pelvotec;

import android.view.View;
import android.widget.AdapterView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.layout.ListViewLayout;
import com.pelvotec.myhome.layout.ListViewItemLayout;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.adapter.ListViewItemAdapter;
import com.ixroria.pagelist.ActivityListLoader;

import java.util.ArrayList;

public abstract  class ListViewActivity extends Base20Activity {
	
	protected ArrayList<String> listViewItems;
	ListViewItemAdapter adapter;
	ListViewLayout layout;
	protected int group = 0;
	protected int imageId=2130837504;
	
	protected abstract void setThemeColorAndGroup(); 
	protected abstract void setFakeData();

	@Override
	protected void setLayoutAndData() {
		// The loader may return null; then no adapter or click listener is attached and the list
		// stays empty.
		listViewItems= ActivityListLoader.load(selectUserData.getSuitable_rate(),getClass().getSimpleName());
		// Runs before the layout is built because the group it sets is passed to both
		// setLayoutAndData and the adapter.
		setThemeColorAndGroup();
		layout = new ListViewLayout(this);
		layout.hideImageView();
		setLayoutAndData(layout, 5,group);
		if (listViewItems != null) {
			if(listViewItems.size()>3){
				layout.hideImageView();
			}
			adapter = new ListViewItemAdapter(this,listViewItems,
					PageInfoTools.toGetClassNameList(listViewItems, selectUserData.isVip()),group);
			layout.listView.setAdapter(adapter);
			itemClick();
		}
		
	}
	
	private void itemClick(){
		layout.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view,
					int position, long id) {
				
				
				// The cast relies on the adapter's rows being ListViewItemLayout views, and the
				// view's tag supplies the String target for the URL.
				ListViewItemLayout set=(ListViewItemLayout) view;
				PageTransManager.toTrans(ListViewActivity.this, idViewData, 
						PageTransManager.buildTransURL("changeview", thisPageTitle+"-"+set.serviceText.getText()+HardCodeWording.EVENT_CLICK, (String)view.getTag()));
			}
		});
	}

	/**
	 * Empty body, so a title passed here is not applied by this class.
	 */
	@Override
	protected void setPageTitle(String txt) {
		
	}

}
