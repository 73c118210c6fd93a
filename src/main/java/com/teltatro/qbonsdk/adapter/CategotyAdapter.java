/*
 * Binds Category items to CategoryItem rows. Check mode switches between showing a checkbox and
 * showing an arrow. A click on a row reports the Category that fillRowView stored as that row's
 * tag.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.view.item.CategoryItem;

import java.util.List;

public class CategotyAdapter extends ObjectAdapter<Category> {
	
	/**
	 * May be null, in which case row clicks are ignored.
	 */
	AdapterListener listener;
	Model model;
	/**
	 * Read on every fill, so a change made with setCheckMode appears only as rows are filled
	 * again, for example after notifyDataSetChanged.
	 */
	boolean isCheckMode = false;

	public CategotyAdapter(Context context, List<Category> list) {
		super(context, list);
	}
	
	public void setAdapterListener(AdapterListener listener) {
		this.listener = listener;
	}
	
	public interface AdapterListener{
		public void onItemClick(Category category);
	}

	@Override
	public View createRowView(int position, Category item) {
		CategoryItem eItem = new CategoryItem(context);
		eItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// The listener is attached once per created view and reads the tag at click time, so a
		// recycled row reports the item it currently shows.
		eItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onItemClick((Category)v.getTag());
				}
			}
		});
		return eItem;
	}

	@Override
	public void fillRowView(int position, View view, Category item) {
		CategoryItem eItem = (CategoryItem)view;
		eItem.setTag(item);
		if(isCheckMode){
			eItem.checkImage.setVisibility(View.VISIBLE);
			eItem.arrowImage.setVisibility(View.GONE);
		}else{
			eItem.checkImage.setVisibility(View.GONE);
			eItem.arrowImage.setVisibility(View.VISIBLE);
		}
		// The checkbox image follows the item's check flag even when the checkbox is hidden.
		if(item.getCheck()){
			eItem.checkImage.setBackgroundResource(R.drawable.qbon_btn_checkbox_on);
		}else{
			eItem.checkImage.setBackgroundResource(R.drawable.qbon_btn_checkbox);
		}
		// A category id of -1 marks the select-all row. Its label switches between the check-all
		// and cancel-all strings according to its own check flag.
		if(item.getCategoryId()==-1l){
			if(item.getCheck()){
				eItem.categoryNameText.setText(context.getString(R.string.qbon_category_all_cancel));
			}else{
				eItem.categoryNameText.setText(context.getString(R.string.qbon_category_all_check));
			}
			
		}else{
			eItem.categoryNameText.setText(item.getName());
		}
	}


	public boolean getCheckMode() {
		return isCheckMode;
	}

	public void setCheckMode(boolean isCheckMode) {
		this.isCheckMode = isCheckMode;
	}

}
