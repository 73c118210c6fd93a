/*
 * Builds a ListView-based screen and the rows that go into it. The constructor creates the list
 * plus two vertical LinearLayouts, mainLayout and footerParent, both sized with
 * AbsListView.LayoutParams, the type ListView uses for header and footer views. addItem builds one
 * of four row styles chosen by param and appends it to whichever parent the caller passes.
 * setDescAndRemindMessage appends description and reminder content to footerParent. Theme colours
 * come from FETColor.getThemeColor using the group passed to the constructor.
 */
package com.pelvotec.my4g.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;

public class WantToBoosterData4GLayout extends FreeLayout implements ISetMessage{
	
	/**
	 * Icon resource for param 1 buttons. It is read when addItem runs, so setDrawable must be
	 * called first; otherwise the button gets 0.
	 */
	public int drawable = 0;
	public ListView itemListView;
	public LinearLayout footerParent;
	final int contentFontSize = 30;
	public LinearLayout mainLayout;
	/**
	 * Key passed to FETColor.getThemeColor for row colours; the constructor replaces the default
	 * of 7.
	 */
	int group = 7;

	public WantToBoosterData4GLayout(Context context, int group) {
		super(context);
		this.group = group;
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		itemListView = (ListView) addFreeView(new ListView(mContext), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		itemListView.setDividerHeight(0);
		itemListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		mainLayout = new LinearLayout(mContext);
	
		mainLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		footerParent = new LinearLayout(mContext);
		footerParent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerParent.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
	
	/**
	 * param chooses the row: 0 gives an 80-high icon title reading value and item joined by an
	 * ideographic space (U+3000). 1 gives a centred 550x88 button using value and drawable. 2
	 * gives an 88-high theme-coloured bar with an 88x88 image beside the centred value. 3 gives an
	 * 80-high theme bar with the centred value. Any other param still adds and returns an empty
	 * FreeLayout.
	 */
	public View addItem(LinearLayout parentLayout, String value, String item, int arg2, int param) {
		FreeLayout allLayout = new FreeLayout(mContext);
		if (param == 0) {
			FETIconTextLayout iconLayout = (FETIconTextLayout) allLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(group)), LayoutParams.MATCH_PARENT, 80);
			iconLayout.setTitleText(value + "\u3000" + item);
		}else if(param == 1){
			FETBtnLayout btnLayout =(FETBtnLayout) allLayout.addFreeView(new FETBtnLayout(mContext), 550, 88, new int[] { RelativeLayout.CENTER_HORIZONTAL });
			btnLayout.setBTNText(value);
			btnLayout.setBTNIcon(drawable);
			// A 20-high spacer under the button matches its 20 top margin, so the gap is the same
			// above and below.
			allLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 20, btnLayout, new int[] { RelativeLayout.BELOW });
			setMargin(btnLayout, 0, 20, 0, 0);
		}else if(param == 2){
			FreeLayout contentLbLayout = (FreeLayout) allLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 88);
			contentLbLayout.setBackgroundColor(FETColor.getThemeColor(group));
			FreeTextView t1 = (FreeTextView) contentLbLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, new int[] { RelativeLayout.CENTER_IN_PARENT });
			// The image is placed LEFT_OF the centred text, so the icon and label stay together in
			// the middle of the bar.
			ImageView btnImgVIew = (ImageView) contentLbLayout.addFreeView(new ImageView(mContext), 88, 88, t1, new int[] { RelativeLayout.LEFT_OF });
			btnImgVIew.setImageResource(2130837729);
			setFreeText(t1, Gravity.LEFT | Gravity.CENTER_VERTICAL, 35, Color.WHITE, value);
		} else if (param == 3) {
			FreeLayout layout1 = (FreeLayout) allLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 80);
			layout1.setBackgroundColor(FETColor.getThemeColor(group));
			FreeTextView disposition_lb = (FreeTextView) layout1.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_IN_PARENT });
			setFreeText(disposition_lb, Gravity.LEFT, contentFontSize, Color.WHITE, value);
		}
		parentLayout.addView(allLayout);
		return allLayout;
	}
	
	@Override
	public void setDescAndRemindMessage(String desc, String remindMessage, WebViewClient descClient, WebViewClient remindClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(desc, remindMessage, descClient, remindClient);
		footerParent.addView(descAndRemindLayout);
	}
	
}
