package com.ixroria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.myhelp.layout.InquireListItemLayout;

import java.util.List;

/** The user's store service reservations: time, store and item, each with a cancel button. */
public class StoreReservationAdapter extends BaseListAdapter<Store> {
	private static final int MY_HELP = 3;
	private OnStoreClickListener listener;

	public StoreReservationAdapter(Context context, List<Store> stores) {
		super(context, stores);
	}

	public void setOnStoreClickListener(OnStoreClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createRowView(int position, Store store) {
		final InquireListItemLayout row = new InquireListItemLayout(context, MY_HELP, true);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.btnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick((Store) row.getTag());
				}
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int position, View view, Store store) {
		InquireListItemLayout row = (InquireListItemLayout) view;
		row.lineTextLayout[0].setContentString(store.getReservationData().getDate() + " " + store.getReservationData().getTime());
		row.lineTextLayout[1].setContentString(store.getStoreName());
		row.lineTextLayout[2].setContentString(store.getReservationData().getItem());
		row.setTag(store);
	}
}
