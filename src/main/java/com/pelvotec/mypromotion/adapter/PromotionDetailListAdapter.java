/*
 * Binds PromoDetailItem entries to PromotionListItemLayout rows that show each item's own
 * promotion icon, name and welcome message. createRowView builds a row with a click listener, and
 * fillRowView stripes the background, loads the icon with Picasso and tags the row with the item.
 * The listener reads that tag and reports the item to the callback set through setOnclick.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.layout.PromotionListItemLayout;
import com.ixroria.adapter.BaseRowAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromotionDetailListAdapter extends BaseRowAdapter<PromoDetailItem> {

	/**
	 * This stays null until setOnclick is called, and clicks do nothing while it is null.
	 */
	IOnPromotionDetailItemListener onclick;

	Picasso picasso;

	public PromotionDetailListAdapter(Context context,
			ArrayList<PromoDetailItem> arrayList) {
		super(context, arrayList);
		picasso = Picasso.with(context);
	}

	@Override
	public View createRowView(int index, PromoDetailItem item) {

		PromotionListItemLayout row = new PromotionListItemLayout(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((PromoDetailItem) v.getTag());
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int index, View view, PromoDetailItem item) {

		PromotionListItemLayout layout = (PromotionListItemLayout) view;

		layout.ecsItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// Odd indexes such as 1 and 3 take the second background color over the base color set
		// just before.
		if (index % 2 > 0) {
			layout.ecsItem
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}

		// An empty icon skips the load and shows the default image.
		if (!TextUtils.isEmpty(item.getPromotion_icon())) {
			picasso.load(item.getPromotion_icon()).fit().centerInside()
					.placeholder(R.drawable.ico_bingo)
					.error(R.drawable.ico_bingo).into(layout.ecsIconImage);
		} else {
			// Cancelling first stops an earlier load into this image view from replacing the
			// default image afterwards.
			picasso.cancelRequest(layout.ecsIconImage);
			layout.ecsIconImage.setImageResource(R.drawable.ico_bingo);
		}

		// Set on every bind after the load call, it stretches whatever drawable ends up shown,
		// including the default image, to fill the view.
		layout.ecsIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.ecsTitle.setText(item.getPromotion_name());
		layout.ecsSubTitle.setText(item.getWelcome_message());

		layout.setTag(item);
	}

	public void setOnclick(IOnPromotionDetailItemListener onclick) {
		this.onclick = onclick;
	}

	public interface IOnPromotionDetailItemListener {
		public void onclick(PromoDetailItem item);

	}
}
