/*
 * Binds PromoDetailItem entries to PromotionListItemLayout rows, using Picasso to load the first
 * present's gift image as the row icon. createRowView builds each row with a click listener, and
 * fillRowView stripes it, sets the icon and the new flag, and tags it with the item, which the
 * listener passes to the registered callback. The title view is emptied and detached, so only the
 * welcome message shows as text.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.layout.PromotionListItemLayout;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.adapter.BaseRowAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NonVipAdapter extends BaseRowAdapter<PromoDetailItem> {

	/**
	 * Clicks are ignored until setOnclick provides a callback.
	 */
	INonVipAdapterListener onclick;

	Picasso picasso;

	public NonVipAdapter(Context context, ArrayList<PromoDetailItem> arrayList) {
		super(context, arrayList);
		// One Picasso instance is taken from the context and shared by every row.
		picasso = Picasso.with(context);
	}

	/**
	 * Cuts message to fixlength characters and appends "..."; for example "abcdef" with 4 gives
	 * "abcd...", and strings at or under the limit come back unchanged.
	 */
	String changeText(String message, int fixlength) {
		if (message.length() > fixlength) {
			message = message.substring(0, fixlength) + "...";
		}
		return message;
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
		if (index % 2 > 0) {
			layout.ecsItem
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}

		// Only the first present is used; an empty presents list or an empty image name loads the
		// ico_bingo drawable, which is also the placeholder and the error image.
		if (item.getPresents().size() > 0) {

			if (!TextUtils.isEmpty(item.getPresents().get(0).getGift_img_name())) {

				TeltatroLog.e("PelvoTec", "-"
						+ item.getPresents().get(0).getGift_img_name() + "-");

				picasso.load(item.getPresents().get(0).getGift_img_name())
						.fit().centerInside()
						.placeholder(R.drawable.ico_bingo)
						.error(R.drawable.ico_bingo)
						.into(layout.ecsIconImage);
			} else {
				picasso.load(R.drawable.ico_bingo).fit().centerInside()
						.placeholder(R.drawable.ico_bingo)
						.error(R.drawable.ico_bingo).into(layout.ecsIconImage);
			}
		} else {
			picasso.load(R.drawable.ico_bingo).fit().centerInside()
					.placeholder(R.drawable.ico_bingo)
					.error(R.drawable.ico_bingo).into(layout.ecsIconImage);
		}

		// Only an exact "1" marks the row as new; getDisplay_new must not return null, or equals
		// throws.
		if (item.getDisplay_new().equals("1")) {
			layout.setNew(true);
		} else {
			layout.setNew(false);
		}

		layout.ecsTitle.setText("");
		layout.removeView(layout.ecsTitle);

		layout.ecsSubTitle.setText(item.getWelcome_message());

		layout.setTag(item);
	}

	public void setOnclick(INonVipAdapterListener onclick) {
		this.onclick = onclick;
	}

	public interface INonVipAdapterListener {
		public void onclick(PromoDetailItem item);
	}
}
