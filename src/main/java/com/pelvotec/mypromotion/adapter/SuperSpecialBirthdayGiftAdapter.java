/*
 * Turns a list of SuperSpecialBirthdayGift objects into clickable rows. createRowView builds a row
 * layout and makes the whole row report the gift stored as its tag to the listener set with
 * setOnclick. fillRowView shades the row by position, shows the topic, puts the btn_state string
 * on the exchange button and writes that tag. Clicks are ignored while no listener is set.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.SuperSpecialBirthdayGift;
import com.pelvotec.mypromotion.layout.SuperSpecialBirthdayGiftItemLayout;
import com.ixroria.adapter.BaseRowAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SuperSpecialBirthdayGiftAdapter extends BaseRowAdapter<SuperSpecialBirthdayGift> {

	public interface IOnclickSuperSpecialBirthdayGift {

		public void onclick(SuperSpecialBirthdayGift data);
		
	}
	
	IOnclickSuperSpecialBirthdayGift onclick;
	Picasso picasso;
	
	public SuperSpecialBirthdayGiftAdapter(Context context, ArrayList<SuperSpecialBirthdayGift> list) {
		super(context, list);
		picasso = Picasso.with(context);
	}

	@Override
	public View createRowView(int pos, SuperSpecialBirthdayGift newsdata) {
		SuperSpecialBirthdayGiftItemLayout itemlayout = new SuperSpecialBirthdayGiftItemLayout(context);
		itemlayout.setLayoutParams(new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		itemlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((SuperSpecialBirthdayGift)v.getTag());
			}

		});		
		return itemlayout;
	}

	@Override
	public void fillRowView(int pos, View view, SuperSpecialBirthdayGift data) {
		SuperSpecialBirthdayGiftItemLayout item = (SuperSpecialBirthdayGiftItemLayout) view;
		// The shading goes on the inner ssbgItem, not on the row itself: even positions get the
		// base colour and odd positions get the second colour.
		item.ssbgItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		if ((pos % 2 > 0)) {
			item.ssbgItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		
		item.ssbgTitle.setText(data.getTopic());
		// The button label is the raw btn_state text, with no mapping.
		item.exchangeBtn.setBTNText(data.getBtn_state());
		item.setTag(data);		
	}

	public void setOnclick(IOnclickSuperSpecialBirthdayGift onclick) {
		this.onclick = onclick;
	}
	
}
