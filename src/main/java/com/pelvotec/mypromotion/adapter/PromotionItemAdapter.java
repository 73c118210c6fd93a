/*
 * Binds PromoItem groups to PromotionListItemLayout rows, taking the icon, new flag, title and
 * subtitle from the first entry of each item's promotion details. createRowView builds a row with
 * a click listener, and fillRowView fills it and tags it with the whole PromoItem. The listener
 * then passes that group to the callback registered with setOnclick. Picasso loads the icon, and
 * an empty icon name shows ico_bingo.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.layout.PromotionListItemLayout;
import com.ixroria.adapter.BaseRowAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromotionItemAdapter extends BaseRowAdapter<PromoItem> {

	/**
	 * Clicks are ignored until a callback is given through setOnclick.
	 */
	IOnPromotionItemListener onclick;

	Picasso picasso;

	boolean isActivity = false;

	public PromotionItemAdapter(Context context, ArrayList<PromoItem> arrayList) {
		super(context, arrayList);
		picasso = Picasso.with(context);
	}

	public PromotionItemAdapter(Context context, ArrayList<PromoItem> arrayList
			,boolean isActivity) {
		super(context, arrayList);
		this.isActivity = isActivity;
		picasso = Picasso.with(context);
	}

	/**
	 * Cuts message to fixlength characters plus "..."; for example "promotion" with 5 gives
	 * "promo...", and shorter strings are returned unchanged.
	 */
	String changeText(String message, int fixlength) {
		if (message.length() > fixlength) {
			message = message.substring(0, fixlength) + "...";
		}
		return message;
	}

	@Override
	public View createRowView(int index, PromoItem item) {

		PromotionListItemLayout row = new PromotionListItemLayout(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((PromoItem) v.getTag());
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int index, View view, PromoItem item) {

		PromotionListItemLayout layout = (PromotionListItemLayout) view;

		layout.ecsItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		if (index % 2 > 0) {
			layout.ecsItem
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}

		// Each PromoItem needs a non-empty promotion details list, since get(0) is called on it
		// for every field shown here.
		if (!TextUtils.isEmpty((item.getPromotion_details().get(0))
				.getPromotion_icon())) {
			// Only the first detail's icon is shown; an empty icon shows the default image.
			picasso.load(
					item.getPromotion_details().get(0)
							.getPromotion_icon()).fit().centerInside()
					.placeholder(R.drawable.ico_bingo)
					.error(R.drawable.ico_bingo).into(layout.ecsIconImage);
		} else {
			picasso.cancelRequest(layout.ecsIconImage);
			layout.ecsIconImage.setImageResource(R.drawable.ico_bingo);
		}

		// Only an exact "1" on the first detail turns the new marker on.
		if (item.getPromotion_details().get(0).getDisplay_new().equals("1")) {
			layout.setNew(true);
		} else {
			layout.setNew(false);
		}
		layout.ecsTitle.setText(item.getPromotion_details().get(0)
				.getPromotion_name());
		layout.ecsSubTitle.setText(item.getPromotion_details().get(0)
				.getWelcome_message());

		// The tag holds the whole PromoItem, so the callback receives the group rather than its
		// first detail.
		layout.setTag(item);
	}

	public void setOnclick(IOnPromotionItemListener onclick) {
		this.onclick = onclick;
	}

	public interface IOnPromotionItemListener {

		public void onclick(PromoItem item);

	}

}
