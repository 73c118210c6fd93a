/*
 * Binds roaming data offers to rows showing the offer name, start and end time and an install
 * checkbox. Checkbox clicks and date-area clicks go to optional callbacks, with the entry read
 * from the view's tag. When hasGPS is false, the checkbox shows the install status but any change
 * the user makes to it is reverted at once.
 */
package com.pelvotec.international.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.pelvotec.international.api.DataRoaming;
import com.pelvotec.international.layout.RomingDataItem;
import com.pelvotec.layout.utils.FETColor;
import com.ixroria.adapter.BaseListAdapter;
import com.ixroria.layout.SingleClickListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class RomingDataListAdapter extends BaseListAdapter<DataRoaming> {
	
	public interface IResultClick {
		void onClick(DataRoaming data);
	}
	public interface IResultCheck {
		void onCheck(DataRoaming data);
	}
	
	/**
	 * Fixed at construction; when false, fillRowView locks every checkbox.
	 */
	boolean hasGPS = false;
	IResultClick onClick;
	IResultCheck onCheck;
	public RomingDataListAdapter(Context context, List<DataRoaming> objects,boolean hasGPS) {
		super(context, objects);
		this.hasGPS = hasGPS;
	}

	@Override
	public View createRowView(int position, DataRoaming data) {
		// Listeners are attached once per row; the entry they report comes from the tag set in
		// fillRowView, so it follows rebinding.
		RomingDataItem item = new RomingDataItem(context);
		item.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		item.checkBox.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				if ( onCheck!= null) {
					onCheck.onCheck((DataRoaming) v.getTag());
				}
			}
		});
		
		item.dateLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				if (onClick !=null) {
					onClick.onClick((DataRoaming)v.getTag());
				}
			}
		});
		
			return item;
	}
	
	
	

	@Override
	public void fillRowView(int position, View view, DataRoaming object) {
		RomingDataItem item = (RomingDataItem)view;
		
		// Even positions get the plain detail color and odd ones COLOR_2, the reverse of
		// ArrivalAndDepatureAdapter's pairing.
		if (position % 2 == 0) {
			item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}else{
			item.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		
		item.offerName.setText(object.getOfferName());
		// The pattern gives the date, the day-of-week name, an AM/PM marker and the 12-hour time,
		// with names taken from the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd E ahh:mm");
		item.date.setText("開始 "+sdf.format(object.getStartDateFormat()));
		item.endDate.setText("結束 "+sdf.format(object.getEndDateFormat()));
		
		// Clears the listener left by an earlier binding first; otherwise the setChecked calls
		// below would fire the revert listener and flip the box the wrong way.
		item.checkBox.setOnCheckedChangeListener(null);
		// Only the exact string "1" counts as installed; null or any other value leaves the box
		// unchecked.
		if ("1".equals(object.getInstallStatus())) {
			item.checkBox.setChecked(true);
		}else{
			item.checkBox.setChecked(false);
		}
		
		if (!hasGPS) {
			//還原使用者對勾選狀態的變更
			item.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Sets the opposite of the new value; e.g. a tap that checks the box is undone
					// by setting it back to false.
					if (isChecked) {
						buttonView.setChecked(false);
					}else{
						buttonView.setChecked(true);
					}
				}
			});
		}
		
		// The tags carry this entry to the listeners attached in createRowView.
		item.checkBox.setTag(object);
		item.dateLayout.setTag(object);
	}
	
	public void setOnCheckListener(IResultCheck onClick) {
		this.onCheck = onClick;
	}
	public void setOnClickListener(IResultClick onClick) {
		this.onClick = onClick;
	}
}
