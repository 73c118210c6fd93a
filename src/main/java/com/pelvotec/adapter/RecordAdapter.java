/*
 * ListView adapter for payment records. Each row is a RecordLayout.ItemLayout showing a date, a
 * payment method and an amount taken from three parallel lists at the row's position, under three
 * shared titles. getView reuses a recycled row or creates a new one, then showListLayout stripes
 * its background by position and writes every field.
 */
package com.pelvotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybill.layout.RecordLayout;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {

	/**
	 * Needs at least three entries: 0 date title, 1 method title, 2 amount title.
	 */
	String[] titleStrings;
	/**
	 * Parallel lists; method and amount must be at least as long as dates.
	 */
	ArrayList<String> dates, method, amount;
	Context context;
	int group = 0;

	public RecordAdapter(Context context, String[] titleStrings, ArrayList<String> dates,
			ArrayList<String> method, ArrayList<String> amount, int group) {
		this.titleStrings = titleStrings;
		this.dates = dates;
		this.method = method;
		this.amount = amount;
		this.context = context;
		this.group = group;
	}

	@Override
	public int getCount() {
		// The row count is the size of dates.
		return dates.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View nowView = convertView;
		// A recycled view is reused as is and later cast to RecordLayout.ItemLayout.
		if (convertView == null) {
			nowView = CreateView();
		}
		nowView = showListLayout(position, nowView, parent);
		return nowView;
	}

	private View CreateView() {
		RecordLayout.ItemLayout res = new RecordLayout.ItemLayout(context, group);
		res.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return res;
	}

	private View showListLayout(int position, View view, ViewGroup parent) {
		RecordLayout.ItemLayout res = (RecordLayout.ItemLayout) view;
		// Position 0 gets COLOR_2, position 1 the other color, position 2 COLOR_2 again.
		if (position % 2 == 0) {
			res.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		} else {
			res.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		// All three items are rewritten so a recycled row drops its old text.
		res.dateItem.setTitleText(titleStrings[0]);
		res.dateItem.setNoteText(dates.get(position), FETColor.TEXTVIEW_COLOR);
		res.payMethod.setTitleText(titleStrings[1]);
		res.payMethod.setNoteText(method.get(position), FETColor.TEXTVIEW_COLOR);
		res.amountMethod.setTitleText(titleStrings[2]);
		res.amountMethod.setNoteText(amount.get(position), FETColor.TEXTVIEW_COLOR);
		return res;
	}

}
