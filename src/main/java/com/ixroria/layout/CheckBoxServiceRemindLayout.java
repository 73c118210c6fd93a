package com.ixroria.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.layout.utils.CheckBoxLayout;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

/**
 * A legacy service's switch screen: one check box row marked in the colour of the screen's group,
 * and under it the service description and reminder. The call and setting screens name the row
 * checkBoxItem, content or checkItem.
 */
public class CheckBoxServiceRemindLayout extends FreeLayout implements ISetMessage {
	public CheckBoxLayout checkBoxItem;
	public CheckBoxLayout content;
	public CheckBoxLayout checkItem;
	private final LinearLayout list;

	public CheckBoxServiceRemindLayout(Context context, int group) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		FreeLayout scrollLayout = addFreeScrollView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		list = scrollLayout.addFreeView(new LinearLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		list.setOrientation(LinearLayout.VERTICAL);
		checkBoxItem = addFreeLinearView(list, new CheckBoxLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		checkBoxItem.setIconColor(FETColor.getThemeColor(group));
		content = checkBoxItem;
		checkItem = checkBoxItem;
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descClient, WebViewClient remindClient) {
		DescAndRemindLayout descAndRemind = addFreeLinearView(list, new DescAndRemindLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descAndRemind.setDescAndRemind(desc, remind, descClient, remindClient);
	}
}
