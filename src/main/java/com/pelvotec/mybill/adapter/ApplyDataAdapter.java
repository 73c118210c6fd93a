/*
 * Builds list rows for add-on purchase items, each showing a plan name, a formatted price and a
 * checkbox, and turns checkbox taps into a single selection reported to a listener. createRowView
 * makes a row and its click handler; fillRowView binds an item to it, alternating background color
 * by position and storing the item in the checkbox tag so the handler knows which item was tapped.
 */
package com.pelvotec.mybill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybill.api.PurchasePrepaidContent;
import com.pelvotec.mybill.layout.ApplyDataItemLayout;
import com.pelvotec.utils.Tool;
import com.ixroria.adapter.BaseListAdapter;

import java.util.List;

public class ApplyDataAdapter extends BaseListAdapter<PurchasePrepaidContent> {
	Context mContext ;
	/**
	 * Passed to every ApplyDataItemLayout this adapter creates.
	 */
	int group ;
	public ApplyDataAdapter(Context context, List<PurchasePrepaidContent> list,int group) {
		super(context, list);
		this.mContext = context ;
		this.group = group ;
	}
	/**
	 * Null until setOnclick is called; while null, checkbox taps change no item.
	 */
	ApplyDataAdapter$IOnclickListItemData onclick;

	@Override
	public View createRowView( final int position, final PurchasePrepaidContent item) {
		ApplyDataItemLayout rowView = new ApplyDataItemLayout(mContext,group);
		rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		rowView.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View checkbox) {
				// Every item's check flag is cleared before the listener runs, so only what the
				// listener then marks stays checked.
				if(onclick!=null){
					for(PurchasePrepaidContent check:list){
						check.setCheck(false);
					}
					// The item comes from the checkbox tag set in fillRowView, not from the
					// position captured above, since the tag is refreshed each time the row is
					// filled.
					onclick.onclick((PurchasePrepaidContent)checkbox.getTag());
				}
			}
		});
		return rowView ;
	}
	@Override
	public void fillRowView(int position, View row, PurchasePrepaidContent data) {
		ApplyDataItemLayout rowView = (ApplyDataItemLayout)row;
		// Even positions such as 0 and 2 get the second background color, odd positions the first.
		if(position%2==0){
			rowView.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		} else{
			rowView.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		rowView.offername_iconLayout.setTitleText("加購方案");
		rowView.offername_iconLayout.setDownText(data.getAdd_offer_name(),400);
		// The description and discount parts are removed, leaving only name, price and checkbox.
		rowView.removeView(rowView.desc_contentLayout);
		rowView.price_contentLayout.setTitleText("加購金額");
		rowView.price_contentLayout.setRightText(Tool.fmtMicrometer(data.getAdd_price()) + "元",FETColor.TEXTVIEW_COLOR,140);
		rowView.removeView(rowView.discount_price_contentLayout);
		rowView.checkBox.setChecked(data.isCheck());
		rowView.checkBox.setTag(data);
	}
	public  void setOnclick(ApplyDataAdapter$IOnclickListItemData listener){
		this.onclick = listener;
	}
}
