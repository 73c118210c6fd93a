/*
 * Base list adapter over a List of T. Subclasses build a row view only when none is recycled, and
 * fill it again for every position. Cycle mode makes the list appear endless by reporting
 * Integer.MAX_VALUE rows and wrapping each position modulo the list size.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ObjectAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	protected boolean cycle;

	public ObjectAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}
	public ObjectAdapter(Context context, List<T> list, boolean isCycle) {
		this.context = context;
		this.list = list;
		this.cycle = isCycle;
	}

	public abstract View createRowView(int position, T item);
	public abstract void fillRowView(int position, View view, T item);

	@Override
	public int getCount() {
		// A null list gives zero rows whether or not cycle mode is on.
		return (this.list == null ? 0 : (cycle ? Integer.MAX_VALUE : list.size()));
	}
	
	/**
	 * Gives the largest multiple of the list size that is not above 3000, which maps to item 0.
	 * For example, with 7 items, 3000 % 7 is 4, so the result is 2996, and 2996 % 7 is 0.
	 */
	public int getCycleIndex(){
		return (3000 - (3000)%list.size());
	}

	@Override
	public T getItem(int position) {
		// In cycle mode with 5 items, position 12 maps to item 2.
		return list.get(cycle ? position%list.size() : position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// fillRowView runs for new and recycled views alike, so it must set every piece of row
		// state.
		if(view==null) {
			view = createRowView(position, list.get(cycle ? position%list.size() : position));
		}
		fillRowView(position, view, list.get(cycle ? position%list.size() : position));
		return view;
	}
	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setList(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) super.unregisterDataSetObserver(observer);
	}
	
	
}
