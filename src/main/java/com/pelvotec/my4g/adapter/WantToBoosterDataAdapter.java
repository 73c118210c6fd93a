/*
 * Shows add-on purchase offers as list rows, each with its own check box. createRowView builds a
 * row layout and attaches a click listener. fillRowView binds a PurchaseContent to the row and
 * stores the entity on the check box tag, which is how the listener knows which offer was pressed.
 * The click is reported through IOnclickListItemData, which the owner registers with setOnclick.
 */
package com.pelvotec.my4g.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.my4g.api.PurchaseContent;
import com.pelvotec.my4g.layout.WantToBoosterDataItemLayout;
import com.pelvotec.utils.Tool;
import com.ixroria.adapter.BaseListAdapter;

import java.util.List;

public class WantToBoosterDataAdapter extends BaseListAdapter<PurchaseContent> {
	Context mContext;
	/**
	 * Passed unchanged to every row layout this adapter creates.
	 */
	int group;
	public WantToBoosterDataAdapter(Context context, List<PurchaseContent> list,int g) {
		super(context, list);
		mContext=context;
		group=g;
	}

	@Override
	public View createRowView(int position, PurchaseContent entity) {
		WantToBoosterDataItemLayout mLayout=new WantToBoosterDataItemLayout(mContext,group);
		mLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// The listener is attached once per row view and reads the entity from the tag that
		// fillRowView sets, so it reports the entity last bound to that row.
		mLayout.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onclick!=null){
					// Every entity in the adapter's list is unchecked before reporting, and this
					// method sets no flag back to true. When no listener is set, nothing is
					// cleared.
					for(PurchaseContent content:list){
						content.setCheck(false);
					}
					onclick.onclick((PurchaseContent)v.getTag());
				}
			}
		});
		return mLayout;
	}

	@Override
	public void fillRowView(int position, View v, PurchaseContent entity) {
		WantToBoosterDataItemLayout mLayout=(WantToBoosterDataItemLayout)v;
		// Even positions get the second background colour and odd ones the first, so rows 0, 2 and
		// 4 use DETAIL_LAYOUT_BACKGROUND_COLOR_2.
		if(position%2==0){
			mLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}else{
			mLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		mLayout.offername_iconLayout.setTitleText("加購方案");
		mLayout.offername_iconLayout.setDownText(entity.getAdd_offer_name(), 400);
		
		mLayout.desc_contentLayout.setTitleText("加購量");
		mLayout.desc_contentLayout.setRightText(entity.getAdd_desc(),FETColor.TEXTVIEW_COLOR, 140);
		
		mLayout.price_contentLayout.setTitleText("加購金額");
		mLayout.price_contentLayout.setRightText(Tool.fmtMicrometer(entity.getAdd_price())+"元",FETColor.TEXTVIEW_COLOR, 140);
		
		// An empty discount string means no discount, and the discount row is taken out of the
		// layout rather than shown blank. A non-empty one is drawn in red.
		if(entity.getAdd_discount_price().length()>0){
			mLayout.discount_price_contentLayout.setTitleTextAndColor("優惠金額", Color.RED);
			mLayout.discount_price_contentLayout.setRightText(Tool.fmtMicrometer(entity.getAdd_discount_price())+"元", Color.RED, 140);
		}else{
			mLayout.iFrameLayout.removeView(mLayout.discount_price_contentLayout);
		}
		mLayout.checkBox.setChecked(entity.isCheck());
		mLayout.checkBox.setTag(entity);
	}

	IOnclickListItemData onclick;

	public void setOnclick(IOnclickListItemData onclick) {
		this.onclick = onclick;
	}

	public interface IOnclickListItemData{
		void onclick(PurchaseContent content);
	}
}
