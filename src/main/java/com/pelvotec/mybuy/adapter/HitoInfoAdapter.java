/*
 * Binds a list of HitoInfo items to HitoInfoItemLayout rows, loading each row's icon from its URL
 * with Picasso and shading alternate rows. createRowView builds a row and attaches its click
 * listener. fillRowView fills the row and stores the item as the view's tag. The listener reads
 * that tag back and hands it to the callback registered through setOnclick.
 */
package com.pelvotec.mybuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.api.HitoInfo;
import com.pelvotec.mybuy.layout.HitoInfoItemLayout;
import com.ixroria.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HitoInfoAdapter extends BaseListAdapter<HitoInfo> {

	/**
	 * Click callback. It is null until setOnclick is called, and clicks are ignored while it is
	 * null.
	 */
	IOnclickHitoInfo onclick;
	Picasso picasso;

	public HitoInfoAdapter(Context context, ArrayList<HitoInfo> data) {
		super(context, data);
		// One Picasso reference is kept for the adapter, so fillRowView can both start and cancel
		// loads on the same instance.
		picasso = Picasso.with(context);
	}

	@Override
	public View createRowView(int position, HitoInfo data) {
		HitoInfoItemLayout rowViewLayout = new HitoInfoItemLayout(context);
		rowViewLayout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		rowViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((HitoInfo) v.getTag());
			}
		});
		return rowViewLayout;
	}

	@Override
	public void fillRowView(int position, View rowView, HitoInfo data) {
		HitoInfoItemLayout rowViewLayout = (HitoInfoItemLayout) rowView;
		rowViewLayout.hitoInfoItem
				.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		// Even positions keep DETAIL_LAYOUT_BACKGROUND_COLOR_2 and odd ones switch to the other
		// colour. For example, position 3 gives 3 % 2 = 1 and takes
		// DETAIL_LAYOUT_BACKGROUND_COLOR.
		if (position % 2 > 0) {
			rowViewLayout.hitoInfoItem
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}

		// When the icon is empty any pending load is cancelled and the image view is cleared, so
		// a recycled row does not keep another item's icon.
		if (!TextUtils.isEmpty(data.getIcon())) {
			picasso.load(data.getIcon()).placeholder(2130837817)
					.error(2130837817).fit().centerInside()
					.into(rowViewLayout.hitoIconImage);
		} else {
			picasso.cancelRequest(rowViewLayout.hitoIconImage);
			rowViewLayout.hitoIconImage.setImageDrawable(null);
		}
		rowViewLayout.hitoInfoTitle.setText(data.getTopic());
		rowViewLayout.hitoInfoSubTitle.setText(data.getTopic_content());

		rowViewLayout.setTag(data);
	}

	public void setOnclick(IOnclickHitoInfo onclick) {
		this.onclick = onclick;
	}

	public interface IOnclickHitoInfo {
		void onclick(HitoInfo data);
	}
}
