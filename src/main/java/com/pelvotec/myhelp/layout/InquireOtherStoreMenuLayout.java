/*
 * Builds a scrollable form for picking another store. It has a title row with a theme-coloured
 * square, then three labelled Spinners for store type, city and area, then a confirm button. Each
 * block is anchored BELOW the one before it. The form lives in contentLayout, which is the first
 * child of the vertical allLayout inside the scroll view, so setDescAndRemindMessage can append
 * the description block under the button. This class sets only the look of the spinners and
 * button: it gives them no items and no listeners. All texts and margins are applied after every
 * view has been created.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.utils.Tool;

public class InquireOtherStoreMenuLayout extends FreeLayout implements ISetMessage {

	public FreeLayout pageLayout;
	public LinearLayout allLayout;
	public FreeLayout contentLayout;
	private View iconView;
	public TextView title;
	/**
	 * The three spinners are public. Here each one only gets its size, position and background
	 * drawable.
	 */
	public Spinner storeType;
	public Spinner storeCity;
	public Spinner storeArea;

	public FETBtnLayout okBTN;


	public InquireOtherStoreMenuLayout(Context mContext, int theme) {
		super(mContext);
		setFreeLayoutFF();
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		// Added through addFreeScrollView, so the whole form and any appended block scroll as one
		// page.
		pageLayout = (FreeLayout) addFreeScrollView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// A vertical LinearLayout, so its children stack top to bottom in the order they are
		// added.
		allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		allLayout.setOrientation(LinearLayout.VERTICAL);

		// Added as the first child of allLayout, so the form stays above anything
		// setDescAndRemindMessage adds later.
		contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout,new FreeLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);

		FreeLayout titleLayout; //title
		// The title row is 100 high, centred at the top, and is the anchor for the first form
		// block.
		titleLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 100, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_TOP});
		// A 20 by 20 square filled with the theme colour, placed at the left and vertically
		// centred.
		iconView = titleLayout.addFreeView(new View(mContext),20, 20,new int[]{CENTER_VERTICAL, ALIGN_PARENT_LEFT});
		iconView.setBackgroundColor(FETColor.getThemeColor(theme));
		// The title text is placed RIGHT_OF the square and vertically centred in the row.
		title = (TextView) titleLayout.addFreeView(new TextView(mContext),LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[]{CENTER_VERTICAL}, iconView, new int[]{RIGHT_OF});

		//門市各表單
		FreeLayout storeTypeLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), 580, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, titleLayout, new int[]{BELOW});
		// The label goes top-left, and the spinner below it uses the label as its anchor.
		TextView storeTypeTitle = (TextView) storeTypeLayout.addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT});
		// The spinner is 86 high and fills the block width; its background is read from a drawable
		// resource.
		storeType = (Spinner) storeTypeLayout.addFreeView(new Spinner(mContext), LayoutParams.MATCH_PARENT, 86, storeTypeTitle,new int[]{BELOW});
		storeType.setBackgroundDrawable(Tool.readDrawable(mContext,2130837711));

		// The city block is chained BELOW the type block, using the same 580 width and centring.
		FreeLayout storeCityLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), 580, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, storeTypeLayout, new int[]{BELOW});
		TextView storeCityTitle = (TextView) storeCityLayout.addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT});
		storeCity = (Spinner) storeCityLayout.addFreeView(new Spinner(mContext), LayoutParams.MATCH_PARENT, 86, storeCityTitle,new int[]{BELOW});
		storeCity.setBackgroundDrawable(Tool.readDrawable(mContext,2130837711));

		// The area block is chained BELOW the city block, so the order is type, city, area.
		FreeLayout storeAreaLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), 580, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, storeCityLayout, new int[]{BELOW});
		TextView storeAreaTitle = (TextView) storeAreaLayout.addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT});
		storeArea = (Spinner) storeAreaLayout.addFreeView(new Spinner(mContext), LayoutParams.MATCH_PARENT, 86, storeAreaTitle,new int[]{BELOW});
		storeArea.setBackgroundDrawable(Tool.readDrawable(mContext,2130837711));

		// The confirm button is as wide as the blocks and is anchored below the area block.
		okBTN = (FETBtnLayout) contentLayout.addFreeView(new FETBtnLayout(mContext),580,LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, storeAreaLayout, new int[]{BELOW});
		okBTN.setBTNIcon(2130837534);
		okBTN.setBTNText(HardCodeWording.CONFIRM);
		
		//Set text
		setFreeText(title,17,28, FETColor.TEXTVIEW_COLOR, HardCodeWording.OTHER_STORE_TITLE);
		// The labels use the same size value, 28, as the title.
		setFreeText(storeTypeTitle,3,28, FETColor.TEXTVIEW_COLOR, "門市類別");
		setFreeText(storeCityTitle,3,28, FETColor.TEXTVIEW_COLOR, "縣市");
		setFreeText(storeAreaTitle,3,28, FETColor.TEXTVIEW_COLOR, "分區");

		// The square is inset 48 from the left and the title sits 15 past it. Blocks are 20 apart,
		// and the button is 40 below the area block.
		setMargin(iconView, 48, 0,0, 0);
		setMargin(title, 15, 0, 0, 0);
		setMargin(storeTypeLayout, 0,20,0,0);
		setMargin(storeCityLayout, 0,20,0,0);
		setMargin(storeAreaLayout, 0,20,0,0);
		setMargin(okBTN, 0,40,0,0);
	}

	/**
	 * Appends a DescAndRemindLayout to allLayout, after the form. Each call adds another block.
	 */
	@Override
	public void setDescAndRemindMessage(String focusDesc, String focusRemind, WebViewClient mDescWebClient, WebViewClient mRemindWebClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(focusDesc, focusRemind, mDescWebClient, mRemindWebClient);
		allLayout.addView(descAndRemindLayout);
	}

}
