/*
 * Renders a list of ContractExpireInfo entries with one row per contract. createRowView builds a
 * full-width, wrap-height ContractExpireInfoLayout, and fillRowView casts the given row back to
 * that layout. It then writes the contract name, date and rate warning into it, with alternating
 * row backgrounds.
 */
package com.pelvotec.mycost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycost.api.ContractExpireInfo;
import com.pelvotec.mycost.layout.ContractExpireInfoLayout;
import com.ixroria.adapter.BaseListAdapter;

import java.util.List;

public class ContractExpireAdapter extends BaseListAdapter<ContractExpireInfo>{
	
	public ContractExpireAdapter(Context context, List<ContractExpireInfo> dataList) {
		super(context, dataList);
	}

	@Override
	public View createRowView(int position, ContractExpireInfo rowData) {
		ContractExpireInfoLayout view = new ContractExpireInfoLayout(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		
		return view;
	}

	@Override
	public void fillRowView(int position, View rowView, ContractExpireInfo rowData) {
		// The cast holds only for row views built by createRowView above.
		ContractExpireInfoLayout contractExpireInfoLayout = (ContractExpireInfoLayout) rowView;
		// The first colour is set every time, so a row view filled again for an even position
		// drops the second colour. For example, position 3 gives 3 % 2 = 1 and switches to the
		// second colour, while position 4 gives 0 and keeps the first.
		contractExpireInfoLayout.item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		if(position % 2 > 0) {
			contractExpireInfoLayout.item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		
		contractExpireInfoLayout.titleInfoLayout.setTitleTextAndColor(rowData.getContractName(), FETColor.MYTARIFF_TITLE_COLOR);
		contractExpireInfoLayout.dueDateTextLayout.setNoteText(rowData.getContractDate(), FETColor.TEXTVIEW_COLOR);
		contractExpireInfoLayout.rateLimitTextLayout.setDownText(rowData.getRateWarning(), 520);
	}

}
