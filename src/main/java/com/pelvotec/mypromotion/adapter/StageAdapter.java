/*
 * Turns a list of Stage objects into rows that each have a left button and a right button.
 * createRowView builds a row and wires both buttons to the listener field. fillRowView colours the
 * row, renders the name and description as HTML, sets up the buttons from the registry status and
 * stores the Stage as each button's tag. The click handlers read that tag when a click happens, so
 * the listener can be set or replaced with setOnclick at any time, and clicks are ignored while it
 * is null.
 */
package com.pelvotec.mypromotion.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.api.Stage;
import com.pelvotec.mypromotion.layout.SelectPromotionStageItemLayout;
import com.ixroria.adapter.BaseRowAdapter;

import java.util.List;

public class StageAdapter extends BaseRowAdapter<Stage> {

	public interface IStageAdapterListener {
		public void onRightClick(Stage data);
		public void onLeftClick(Stage data);
	}

	IStageAdapterListener onclick;

	public StageAdapter(Context context, List<Stage> list) {
		super(context, list);
	}

	@Override
	public View createRowView(int pos, Stage newsdata) {
		SelectPromotionStageItemLayout itemlayout = new SelectPromotionStageItemLayout(
				context);
		itemlayout.setLayoutParams(new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		// The Stage comes from the tag written at the end of fillRowView, not from newsdata, so it
		// stays correct when this view is filled again with other data.
		itemlayout.rightBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onRightClick((Stage)v.getTag());
			}

		});	
		
		itemlayout.leftBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null)
					onclick.onLeftClick((Stage)v.getTag());
			}

		});	
		
		return itemlayout;
	}

	@Override
	public void fillRowView(int pos, View view, Stage data) {
		SelectPromotionStageItemLayout item = (SelectPromotionStageItemLayout) view;
		// The base colour is set first so that a refill at an even position clears an odd-row
		// colour. For pos 3, 3 % 2 = 1, so the row switches to the second colour; pos 4 keeps the
		// base colour.
		item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		if ((pos % 2 > 0)) {
			item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		
		item.title.setText(Html.fromHtml(data.getStage_name()));
		item.content.setText(Html.fromHtml(data.getStage_description()));
		
		// Each branch sets the right button's enabled state and the left button's visibility, so
		// nothing carries over from an earlier fill. Only status "0" enables the right button, and
		// only "1" shows the left cancel button.
		if (data.getRegistry_status().equals("0")) {
			item.rightBtnLayout.setBTNText("我要報名");
			item.rightBtnLayout.setBTNIcon(2130837569);
			item.rightBtnLayout.setBTNEnable();
			item.leftBtnLayout.setVisibility(View.GONE);
			
		} else if (data.getRegistry_status().equals("1")) {
			
			item.leftBtnLayout.setBTNText(HardCodeWording.CANCEL);
			item.leftBtnLayout.setBTNIcon(2130837530);
			item.leftBtnLayout.setVisibility(View.VISIBLE);
			
			item.rightBtnLayout.setBTNText("已報名");
			item.rightBtnLayout.setBTNIcon(2130837573);
			item.rightBtnLayout.setBTNDisable();
			
		} else if (data.getRegistry_status().equals("2")) {
			
			item.rightBtnLayout.setBTNText("已額滿");
			item.rightBtnLayout.setBTNIcon(2130837552);
			item.rightBtnLayout.setBTNDisable();
			item.leftBtnLayout.setVisibility(View.GONE);
			
		} else if (data.getRegistry_status().equals("4")) {
			
			item.rightBtnLayout.setBTNText("尚未開放");
			item.rightBtnLayout.setBTNIcon(2130837552);
			item.rightBtnLayout.setBTNDisable();
			item.leftBtnLayout.setVisibility(View.GONE);
			
		} else {
			item.rightBtnLayout.setBTNText("截止報名");
			item.rightBtnLayout.setBTNIcon(2130837552);
			item.rightBtnLayout.setBTNDisable();
			item.leftBtnLayout.setVisibility(View.GONE);
		}
		
		// The tags are set after the buttons are configured, and the click handlers cast them back
		// to Stage.
		item.rightBtnLayout.setTag(data);
		item.leftBtnLayout.setTag(data);
	}

	public void setOnclick(IStageAdapterListener onclick) {
		this.onclick = onclick;
	}
	
}
