/*
 * Lists Present gifts in BetterSpecialMemberGiftItemLayout rows. Each exchange button's text and
 * icon are chosen from the gift's status, the parent PromoDetailItem's way and campaign status,
 * and the birthday flag. Only the exchange button is clickable: createRowView gives it the
 * listener, and fillRowView tags it with the present. The callback therefore receives the present
 * last bound to that row.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftItemLayout;
import com.ixroria.adapter.BaseRowAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PresentAdapter extends BaseRowAdapter<Present> {

	IOnclickGift onclick;
	/**
	 * Set by the constructor; it decides whether button type 1 shows the request label or the
	 * learn-more label.
	 */
	boolean isBirtherday = false;
	/**
	 * All rows share this item, so its way and gift campaign status drive every row's button.
	 */
	PromoDetailItem promoDetailItem;
	Picasso picasso;

	public PresentAdapter(Context context, List<Present> arrayList,
			PromoDetailItem promoDetailItem, boolean isBirtherday) {
		super(context, arrayList);
		picasso = Picasso.with(context);
		this.promoDetailItem = promoDetailItem;
		this.isBirtherday = isBirtherday;
	}

	@Override
	public View createRowView(int index, Present item) {

		BetterSpecialMemberGiftItemLayout row = new BetterSpecialMemberGiftItemLayout(
				context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		row.setLayoutParams(params);

		// The listener sits on the exchange button rather than the row, and reads the present that
		// fillRowView stores in the button's tag.
		row.exchangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((Present) v.getTag());
			}

		});

		return row;
	}

	@Override
	public void fillRowView(int index, View view, Present item) {
		BetterSpecialMemberGiftItemLayout layout = (BetterSpecialMemberGiftItemLayout) view;
		layout.bsmgItem
				.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		if (index % 2 > 0) {
			layout.bsmgItem
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}

		// With an empty image name nothing is loaded; any pending request is cancelled and the
		// placeholder image is shown instead.
		if (!TextUtils.isEmpty(item.getGift_img_name())) {
			picasso.load(item.getGift_img_name()).fit().centerInside()
					.placeholder(R.drawable.ico_bingo)
					.error(R.drawable.ico_bingo).into(layout.bsmgIconImage);
		} else {
			picasso.cancelRequest(layout.bsmgIconImage);
			layout.bsmgIconImage.setImageResource(R.drawable.ico_bingo);
		}

		layout.bsmgTitle.setText(item.getTitle());

		// When way is neither "01" nor "02", the present's button type is overwritten with "0" on
		// the item object itself, not only in the view.
		if (!promoDetailItem.getWay().equals("01")
				&& !promoDetailItem.getWay().equals("02"))
			item.setButton_type("0");

		// Button type is consulted only when the gift is "可兌換" and the campaign is "可兌換" or "兌換中";
		// a type outside 0 to 3 sets nothing, so the button keeps whatever text and icon it
		// already had.
		if (item.getGift_gift_status().equals("可兌換")
				&& (promoDetailItem.getGift_campaign_status().equals("可兌換") || promoDetailItem
						.getGift_campaign_status().equals("兌換中"))) {
			switch (item.getButton_type()) {
			case 0:

				layout.exchangeBtn.setBTNText("了解更多");
				layout.exchangeBtn
						.setBTNIcon(R.drawable.arrows_ico_right_select);

				break;
			case 1:
				if (isBirtherday) {
					layout.exchangeBtn
							.setBTNText("我要索取");
					layout.exchangeBtn
							.setBTNIcon(R.drawable.document_ico_checked_select);
				} else {
					layout.exchangeBtn
							.setBTNText("了解更多");
					layout.exchangeBtn
							.setBTNIcon(R.drawable.arrows_ico_right_select);
				}
				break;
			case 2:
				layout.exchangeBtn
						.setBTNText("門市領取");
				layout.exchangeBtn
						.setBTNIcon(R.drawable.building_ico_cafe_select);
				break;
			case 3:
				layout.exchangeBtn
						.setBTNText("郵寄領取");
				layout.exchangeBtn
						.setBTNIcon(R.drawable.accessories_ico_anchor_select);
				break;
			}
		} else if (item.getGift_gift_status().equals("已兌換")) {
			layout.exchangeBtn.setBTNText("已兌換");
			layout.exchangeBtn.setBTNIcon(R.drawable.document_ico_checked_select);

		} else {
			layout.exchangeBtn.setBTNText("了解更多");
			layout.exchangeBtn.setBTNIcon(R.drawable.arrows_ico_right_select);

		}

		layout.exchangeBtn.setTag(item);

	}

	public void setOnclick(IOnclickGift onclick) {
		this.onclick = onclick;
	}

	public interface IOnclickGift {
		public void onclick(Present item);
	}

}
