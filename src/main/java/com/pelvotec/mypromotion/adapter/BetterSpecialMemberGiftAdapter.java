/*
 * Binds BetterSpecialMemberGift items to BetterSpecialMemberGiftItemLayout rows through
 * BaseRowAdapter's createRowView and fillRowView pair. createRowView builds a row and attaches its
 * click listener. fillRowView stripes the background, sets the topic and button text, and stores
 * the item as the row's tag. The listener reads that tag and hands the item to the callback
 * registered with setOnclick.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.BetterSpecialMemberGift;
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftItemLayout;
import com.ixroria.adapter.BaseRowAdapter;

import java.util.ArrayList;

public class BetterSpecialMemberGiftAdapter extends
		BaseRowAdapter<BetterSpecialMemberGift> {

	/**
	 * This is the click callback; it stays null until setOnclick is called, and clicks are ignored
	 * while it is null.
	 */
	IOnclickBetterSpecialMemberGift onclick;

	public BetterSpecialMemberGiftAdapter(Context context,
			ArrayList<BetterSpecialMemberGift> arrayList) {
		super(context, arrayList);

	}

	@Override
	public View createRowView(int index, BetterSpecialMemberGift item) {

		BetterSpecialMemberGiftItemLayout row = new BetterSpecialMemberGiftItemLayout(
				context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the item from the tag, not the createRowView argument, means the click
				// reports the item last bound in fillRowView.
				if (onclick != null)
					onclick.onclick((BetterSpecialMemberGift) v.getTag());
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int index, View view,
			BetterSpecialMemberGift item) {
		BetterSpecialMemberGiftItemLayout layout = (BetterSpecialMemberGiftItemLayout) view;

		// The base color is set on every bind so an alternate color cannot linger; odd indexes
		// such as 1 and 3 then switch to the second color.
		layout.bsmgItem
				.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		if (index % 2 > 0) {
			layout.bsmgItem
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}

		layout.bsmgTitle.setText(item.getTopic());
		layout.exchangeBtn.setBTNText(item.getBtn_state());

		layout.setTag(item);
	}

	public void setOnclick(IOnclickBetterSpecialMemberGift onclick) {
		this.onclick = onclick;
	}

	public interface IOnclickBetterSpecialMemberGift {
		public void onclick(BetterSpecialMemberGift item);
	}
}
