/*
 * Binds NewInformations items to NewInformationItemLayout rows: each row shows the title, a marker
 * image chosen by the item's is_new value and an alternating background. fillRowView stores the
 * item as the row's tag. The click listener built in createRowView passes that tag to the callback
 * given to setOnclick.
 */
package com.pelvotec.mybuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.api.NewInformations;
import com.pelvotec.mybuy.layout.NewInformationItemLayout;
import com.pelvotec.utils.Tool;
import com.ixroria.adapter.BaseListAdapter;

import java.util.ArrayList;

public class NewInformationAdapter extends BaseListAdapter<NewInformations> {

	IOnclickNewInformation onclick;

	public NewInformationAdapter(Context context, ArrayList<NewInformations> data) {
		super(context, data);
	}

	@Override
	public View createRowView(int position, NewInformations data) {
		NewInformationItemLayout rowViewLayout = new NewInformationItemLayout(context);
		rowViewLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		rowViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onclick((NewInformations) v.getTag());
			}
		});
		return rowViewLayout;
	}

	@Override
	public void fillRowView(int position, View rowView, NewInformations data) {
		NewInformationItemLayout rowViewLayout = (NewInformationItemLayout) rowView;

		// Only the exact string "1" selects the first image; any other value, including "0" or "",
		// selects the second. The bitmap is read again on every fill.
		if (data.getIs_new().equals("1"))
			rowViewLayout.iconNew.setImageBitmap(Tool.readBitMap(context, 2130837822));
		else
			rowViewLayout.iconNew.setImageBitmap(Tool.readBitMap(context, 2130837824));

		rowViewLayout.newInformationItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		// Odd positions get DETAIL_LAYOUT_BACKGROUND_COLOR, while even ones keep the COLOR_2 set
		// just above.
		if (position % 2 > 0) {
			rowViewLayout.newInformationItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		rowViewLayout.newInformationTitle.setText(data.getTitle());
		rowViewLayout.setTag(data);
	}

	public void setOnclick(IOnclickNewInformation onclick) {
		this.onclick = onclick;
	}

	public interface IOnclickNewInformation {
		void onclick(NewInformations data);
	}
}
