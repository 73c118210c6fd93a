/*
 * Records a ListView's first visible position and that row's top offset each time the scroll state
 * changes, and setSelectionFromTop scrolls back there. setListView must be called first.
 */
package com.teltatro.qbonsdk.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewUtil {
	int tmpPosition = 0 , tmpOffset = 0;
	ListView listView ;
	
	public void setListView(final ListView list){
		this.listView = list;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int index = list.getFirstVisiblePosition();
				View v = list.getChildAt(0);
				// A list with no child rows gives an offset of 0.
				int offset = (v== null) ? 0 : v.getTop();
				tmpPosition = index;
				tmpOffset = offset;
			}
		});
	}
	
	public void setSelectionFromTop(){
		listView.setSelectionFromTop(tmpPosition , tmpOffset);
	}
	
}
