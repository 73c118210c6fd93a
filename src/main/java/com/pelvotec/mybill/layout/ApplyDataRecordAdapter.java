/*
 * Feeds a list with purchase-record rows built from three parallel lists of dates, methods and
 * amounts, labeled by the first three entries of titleStrings. getCount uses dates alone, so
 * method and amount need at least as many entries and titleStrings at least three, or getView
 * throws IndexOutOfBoundsException. Rows are RecordLayout.ItemLayout views, created only when no
 * recycled view is offered, and every shown field is set again on each bind.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelvotec.layout.utils.FETColor;

import java.util.ArrayList;

public class ApplyDataRecordAdapter extends BaseAdapter 
{
	Context context;
	
	String[] titleStrings;
	int group  = 0;
	
	ArrayList<String> dates;
	ArrayList<String> method;
	ArrayList<String> amount;

	public ApplyDataRecordAdapter(Context context,String[] titleStrings,ArrayList<String> dates,ArrayList<String> method,ArrayList<String> amount,int group)
	{
		this.titleStrings = titleStrings;
		this.dates = dates;
		this.method = method;
		this.amount = amount;
		this.context = context;
		this.group = group;
	}

	@Override
	public int getCount() {//顯示Row數量由此決定
        return dates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers read the lists directly rather than through
		// getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Reuses a recycled view when offered; the cast in showListLayout assumes that view came
		// from this adapter.
		View view = (convertView==null)?CreateView():convertView;
		
		showListLayout(position, view, parent);
		return view;
	}

	private View CreateView()//列表主要結構 
	{
		RecordLayout.ItemLayout iFrameLayout = new RecordLayout.ItemLayout(context,group);
		iFrameLayout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		return iFrameLayout;
	}

	private View showListLayout(int position, View convertView, ViewGroup parent) 
	{
		RecordLayout.ItemLayout iFrameLayout = (RecordLayout.ItemLayout) convertView;
		
		// Set on every bind because a reused view would otherwise keep the color from its earlier
		// position; position 0 gets DETAIL_LAYOUT_BACKGROUND_COLOR_2.
		if (position % 2 == 0)
			iFrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		else
			iFrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		iFrameLayout.dateItem.setTitleText(titleStrings[0]);
		iFrameLayout.dateItem.setNoteText(dates.get(position),FETColor.TEXTVIEW_COLOR);
		
		iFrameLayout.payMethod.setTitleText(titleStrings[1]);
		iFrameLayout.payMethod.setDownText(method.get(position),500);
		// Turned off on every bind so long method text can wrap over several lines.
		iFrameLayout.payMethod.setDownTextSingleLine(false);
		
		iFrameLayout.amountMethod.setTitleText(titleStrings[2]);
		iFrameLayout.amountMethod.setNoteText(amount.get(position),FETColor.TEXTVIEW_COLOR);
		
		return iFrameLayout;
		
	}
}
