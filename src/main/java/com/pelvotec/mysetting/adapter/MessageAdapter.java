/*
 * Binds PushMsg items to MessageItemLayout rows in one of two modes chosen by type. In mode 0 a
 * tap on the row reports its message, and in mode 1 a checkbox change reports it. createRowView
 * wires the listener once per row. fillRowView stores the current PushMsg as the view tag, and the
 * listener reads that tag back. Callbacks go through the IOnclickListItemData given to setOnclick.
 */
package com.pelvotec.mysetting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mysetting.layout.MessageItemLayout;
import com.pelvotec.push.PushMsg;
import com.ixroria.adapter.BaseListAdapter;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;

public class MessageAdapter extends BaseListAdapter<PushMsg> {
	
	/**
	 * 0 means row clicks and 1 means checkbox changes; any other value builds rows with no
	 * listener.
	 */
	int type;
	IOnclickListItemData onclick;
	public MessageAdapter(Context context, ArrayList<PushMsg> list ,int type) {
		super(context, list);
		this.type=type;
	}

	@Override
	public View createRowView(final int position,final PushMsg msg) {
		final MessageItemLayout layout =new MessageItemLayout(context, type);
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
		switch (type) {
		case 0:
			layout.setOnClickListener(new SingleClickListener() {

				@Override
				public void onSingleClick(View v) {
					if (onclick != null)
						onclick.onclick((PushMsg)v.getTag());

				}
			});
			break;
		case 1:
			layout.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (onclick != null)
								onclick.onclick((PushMsg)(buttonView.getTag()));
						}
					});
			break;
		}
		return layout;
	}

	@Override
	public void fillRowView(int position,final View view, final PushMsg data) {
		final MessageItemLayout layout =(MessageItemLayout) view;
		// Even positions get COLOR_2 and odd ones COLOR, so rows 0 and 2 share one shade and rows
		// 1 and 3 the other.
		if(position%2==0){
			layout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}else{
			layout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		if(data.isChecked()){
			 layout.setCheckBox(true);
		}else{
			layout.setCheckBox(false);
		}
		// Tags must be refreshed here because the listeners read the message from the tag, not
		// from the position captured in createRowView.
		if(layout.checkBox!=null){
			layout.checkBox.setTag(data);
		}
		layout.setData(data);
		layout.setTag(data);
	}

	public ArrayList<PushMsg> getRemindMessages(){
		return (ArrayList<PushMsg>) this.list;
	}

	/** Shows the given messages in place of the current ones; the caller notifies the list. */
	public void setList(ArrayList<PushMsg> list){
		this.list = list;
	}
	
	public void setOnclick(IOnclickListItemData onclick) {
		this.onclick = onclick;
	}

	public interface IOnclickListItemData {

		public void onclick(PushMsg msg);

	}

}
