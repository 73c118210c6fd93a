/*
 * ListView adapter for booster data records. Each row is a
 * WantToBoosterDataRecord4GLayout.ItemLayout that shows a date, payment method and amount from
 * parallel lists under three shared titles, with the background alternating by position. getView
 * reuses a recycled row when one is passed in, creates a row otherwise, and then fills it in
 * showListLayout.
 */
package com.pelvotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.my4g.layout.WantToBoosterDataRecord4GLayout;

import java.util.ArrayList;

public class BoosterDataRecordAdapter extends BaseAdapter {

	/**
	 * Must hold at least three entries: index 0 is the date title, 1 the method title, 2 the
	 * amount title.
	 */
	String[] titleStrings;
	/**
	 * Parallel lists indexed by row position; method and amount must be at least as long as dates
	 * or get throws.
	 */
	ArrayList<String> dates, method, amount, exp_date;
	Context context;
	int group = 0;

	/**
	 * @param exp_date
	 *            最後使用期限
	 */
	public BoosterDataRecordAdapter(Context context, String[] titleStrings, ArrayList<String> dates,
			ArrayList<String> method, ArrayList<String> amount, ArrayList<String> exp_date, int group) {
		this.titleStrings = titleStrings;
		this.dates = dates;
		this.method = method;
		this.amount = amount;
		this.context = context;
		this.group = group;
		this.exp_date = exp_date;
	}

	@Override
	public int getCount() {
		// The row count comes from dates alone.
		return dates.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View nowView = convertView;
		// A non-null convertView is reused as is and later cast to ItemLayout, so only rows made
		// by CreateView may be recycled here.
		if (convertView == null) {
			nowView = CreateView();
		}
		nowView = showListLayout(position, nowView, parent);
		return nowView;
	}

	private View CreateView() {
		WantToBoosterDataRecord4GLayout.ItemLayout res = new WantToBoosterDataRecord4GLayout.ItemLayout(context, group);
		res.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return res;
	}

	private View showListLayout(int position, View view, ViewGroup parent) {
		WantToBoosterDataRecord4GLayout.ItemLayout res = (WantToBoosterDataRecord4GLayout.ItemLayout) view;
		// Even positions (0, 2, 4) get COLOR_2 and odd ones the other color, which stripes the
		// rows.
		if (position % 2 == 0) {
			res.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		} else {
			res.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		// Every field is set on each call because a recycled row still shows the previous row's
		// values.
		res.payMethod.setTitleText(titleStrings[1]);
		res.payMethod.setDownText(method.get(position));
		res.dateItem.setTitleText(titleStrings[0]);
		res.dateItem.setRightText(dates.get(position), FETColor.TEXTVIEW_COLOR);
		res.payCost.setTitleText(titleStrings[2]);
		res.payCost.setRightText(amount.get(position), FETColor.TEXTVIEW_COLOR);
		return res;
	}

}
