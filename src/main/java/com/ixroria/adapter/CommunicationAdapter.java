package com.ixroria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.api.CommunicationInfo.Communication;
import com.pelvotec.myhelp.layout.CommunicationItemLayout;

import java.util.List;

/** The user's comments to customer service: each row shows the comment's date and its text. */
public class CommunicationAdapter extends BaseListAdapter<Communication> {
	private CommunicationClickListener listener;

	public CommunicationAdapter(Context context, List<Communication> communications) {
		super(context, communications);
	}

	public void setOnItemClickListener(CommunicationClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createRowView(int position, Communication communication) {
		CommunicationItemLayout row = new CommunicationItemLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick((Communication) view.getTag());
				}
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int position, View view, Communication communication) {
		CommunicationItemLayout row = (CommunicationItemLayout) view;
		row.pageLayout.setBackgroundColor(position % 2 > 0 ? FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2 : FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		row.contentText[0].setText(communication.getCommentDate());
		row.contentText[1].setText(communication.getCommentDescription());
		row.setTag(communication);
	}
}
