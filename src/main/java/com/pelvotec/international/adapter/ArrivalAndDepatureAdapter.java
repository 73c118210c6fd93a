/*
 * Binds arrival and departure entries to row layouts, and reports button clicks, item clicks and
 * long clicks to optional callbacks. createRowView builds a row and attaches its three listeners
 * once. fillRowView may bind the same row to other positions later; it sets the name text, the
 * alternating background and the data tags, and records the row's position. The listeners read the
 * entry and the position when a click happens rather than when the row is built.
 */
package com.pelvotec.international.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;

import com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData;
import com.pelvotec.international.layout.ArrivalAndDepatureItemLayout;
import com.pelvotec.layout.utils.FETColor;
import com.ixroria.adapter.BaseListAdapter;
import com.ixroria.layout.SingleClickListener;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ArrivalAndDepatureAdapter extends BaseListAdapter<ArrivalAndDepatureData> {
	
	/**
	 * Receives the row position and the entry bound to the clicked view.
	 */
	public interface IResultClick {
		void onClick(int position, ArrivalAndDepatureData data);
	}
	Context mContext;
	private int themeColor;
	/**
	 * Each callback is optional; while one is null, the matching click does nothing.
	 */
	IResultClick onBtnClick= null;
	IResultClick onItemClick= null;
	IResultClick onItemLongClick= null;
	/**
	 * Keyed by row view, with weak keys, so entries for discarded rows can go away together with
	 * their views.
	 */
	private final Map<View, Integer> rowPositions = new WeakHashMap<View, Integer>();

	public ArrivalAndDepatureAdapter(Context context, List<ArrivalAndDepatureData> objects,int themeColor) {
		super(context, objects);
		mContext = context;
		this.themeColor = themeColor;
	}

	@Override
	public View createRowView(final int position, ArrivalAndDepatureData data) {
		final ArrivalAndDepatureItemLayout layout = new ArrivalAndDepatureItemLayout(mContext,themeColor,true);
		// Records the first position right away, so the map lookup in a listener finds a value
		// even before fillRowView runs.
		rowPositions.put(layout, position);
		layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.btnLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (onBtnClick !=null) {
					// The data is read from the tag set in fillRowView, and the position is read
					// from the map updated there, so both follow the latest binding.
					onBtnClick.onClick(rowPositions.get(layout), (ArrivalAndDepatureData)v.getTag());
				}
			}
		});
		
		layout.itemLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (onItemClick !=null) {
					onItemClick.onClick(rowPositions.get(layout), (ArrivalAndDepatureData)v.getTag());
				}
			}
		});
		
		layout.itemLayout.setOnLongClickListener(new OnLongClickListener() { 
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClick !=null) {
					onItemLongClick.onClick(rowPositions.get(layout), (ArrivalAndDepatureData)v.getTag());
				}
				return true;//true执行触发长按的方法，忽略点击事件
			}
		});
		return layout;

	}

	@Override
	public void fillRowView(int position, View view, ArrivalAndDepatureData object) {
		ArrivalAndDepatureItemLayout layout = (ArrivalAndDepatureItemLayout)view;
		rowPositions.put(view, position);
		layout.setItemText(object.getName());
		// Even positions get COLOR_2 and odd positions the other color; e.g. rows 0 and 2 match,
		// and row 1 differs.
		if (position % 2 == 0) {
			layout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}else{
			layout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		
		// Both clickable views carry the entry, and the listeners cast it back from their tags.
		layout.btnLayout.setTag(object);
		layout.itemLayout.setTag(object);
	}

	public void setOnBtnClickListener(IResultClick resultClick) {
		onBtnClick = resultClick;
	}
	
	public void setOnItemClickListener(IResultClick resultClick) {
		onItemClick = resultClick;
	}
	
	public void setOnItemLongClickListener(IResultClick resultClick) {
		onItemLongClick = resultClick;
	}
}
