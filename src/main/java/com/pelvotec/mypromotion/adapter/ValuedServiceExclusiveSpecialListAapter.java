/*
 * Turns a list of PromoItem objects into rows inflated from a layout resource. Each row reads its
 * PromoItem from its tag when clicked and reports it to the listener set with setOnclick.
 * fillRowView looks up three child views by id, applies the colour passed to the constructor, the
 * type name and a fixed icon, and then tags the row.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.utils.Tool;
import com.ixroria.adapter.BaseRowAdapter;

import java.util.List;

public class ValuedServiceExclusiveSpecialListAapter extends BaseRowAdapter<PromoItem> {

	public interface IValuedServiceExclusiveSpecialListAapterListener {
		public void onclick(PromoItem data);
	}

	IValuedServiceExclusiveSpecialListAapterListener onclick;
	/**
	 * Set once in the constructor and applied to the same child view of every row.
	 */
	int color = 0;

	public ValuedServiceExclusiveSpecialListAapter(Context context, List<PromoItem> list, int color) {
		super(context, list);
		this.color = color;
	}

	@Override
	public View createRowView(int pos, PromoItem newsdata) {
		View itemlayout = LayoutInflater.from(context).inflate(
				2130903074, null);
		itemlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((PromoItem) v.getTag());
			}

		});
		return itemlayout;
	}

	@Override
	public void fillRowView(int pos, View view, PromoItem data) {

		ImageView bg = (ImageView) view
				.findViewById(2131296344);
		TextView tv = (TextView) view
				.findViewById(2131296345);
		ImageView iv = (ImageView) view
				.findViewById(2131296349);
		
		bg.setBackgroundColor(color);
		tv.setText(data.getPromotion_type_name());
		tv.setTextColor(FETColor.TEXTVIEW_COLOR);
		iv.setImageDrawable(Tool.readDrawable(context,
				2130837507));
		// The alternation is the reverse of the other row adapters: pos 0 gets the second colour
		// and pos 1 gets the base colour.
		if ((pos % 2 == 0)) {
			view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		} else {
			view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		view.setTag(data);
	}

	public void setOnclick(IValuedServiceExclusiveSpecialListAapterListener onclick) {
		this.onclick = onclick;
	}
	
}
