/*
 * Builds and fills list rows for repair centres: createRowView makes an empty
 * RepairCenterInfoLayout that spans the list width and is as tall as its content, and fillRowView
 * then writes one RepairCenter's name, address and phone into that layout.
 */
package com.pelvotec.myhelp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.api.RepairCenter;
import com.pelvotec.myhelp.layout.RepairCenterInfoLayout;
import com.ixroria.adapter.BaseListAdapter;

import java.util.List;

public class RepairCenterAdapter extends BaseListAdapter<RepairCenter> {

	public RepairCenterAdapter(Context c, List<RepairCenter> data) {
		super(c, data);
	}

	@Override
	public View createRowView(int position, RepairCenter info) {
		RepairCenterInfoLayout layout = new RepairCenterInfoLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	public void fillRowView(int position, View view, RepairCenter info) {
		RepairCenterInfoLayout layout = (RepairCenterInfoLayout) view;

		// Alternate row background colours
		layout.item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// The first colour is set on every call, so a row only keeps the second colour when its
		// position is odd. For example, positions 0 and 2 get the first colour and positions 1 and
		// 3 get the second.
		if (position % 2 > 0) {
			layout.item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		layout.stationName.setTitleTextAndColor(info.getStationName(), FETColor.MYHELP_TITLE_COLOR);
		// City, area and street address are joined with no separator between them.
		layout.stationAddress.setTitleText(info.getStoreCity()+ info.getStoreArea() + info.getStationAddress());
		// The address can wrap onto more lines, because the joined string can be long.
		layout.stationAddress.setSingleLine(false);
		layout.stationPhone.setTitleText(info.getStationPhone());
	}

}
