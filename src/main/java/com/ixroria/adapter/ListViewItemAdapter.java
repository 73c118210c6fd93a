package com.ixroria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhome.layout.ListViewItemLayout;

import java.util.ArrayList;

/**
 * The rows of a legacy list screen: one page each, shown by its title with a mark in the colour of
 * the screen's group; a row's tag is the page's class name, which the screen opens.
 */
public class ListViewItemAdapter extends BaseListAdapter<String> {
	private final ArrayList<String> titles;
	private final int group;

	public ListViewItemAdapter(Context context, ArrayList<String> pages, ArrayList<String> titles, int group) {
		super(context, pages);
		this.titles = titles;
		this.group = group;
	}

	@Override
	public View createRowView(int position, String page) {
		ListViewItemLayout row = new ListViewItemLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.serviceIconImg.setBackgroundColor(FETColor.getThemeColor(group));
		return row;
	}

	@Override
	public void fillRowView(int position, View view, String page) {
		ListViewItemLayout row = (ListViewItemLayout) view;
		row.serviceText.setText(position < titles.size() ? titles.get(position) : page);
		row.setTag(page);
	}
}
