package com.ixroria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.myhelp.layout.StoreListItem;

import java.util.List;

/** A list of stores: each row shows a store's name, address and distance, in the screen's theme. */
public class StoreListAdapter extends BaseListAdapter<Store> {
	private final int theme;
	private StoreClickListener listener;

	public StoreListAdapter(Context context, List<Store> stores, int theme) {
		super(context, stores);
		this.theme = theme;
	}

	public void setOnItemClickListener(StoreClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createRowView(int position, Store store) {
		StoreListItem row = new StoreListItem(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.setThemeColor(theme);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onclick((Store) view.getTag());
				}
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int position, View view, Store store) {
		StoreListItem row = (StoreListItem) view;
		row.setBackgroundColor(position % 2 > 0 ? FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2 : FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		row.storeName.setText(store.getStoreName());
		row.storeAddrs.setText(store.getStoreCity() + store.getStoreArea() + store.getStoreAddress());
		row.storeDistance.setText(store.getDistance());
		row.setTag(store);
	}
}
