/*
 * Lays out a repair-centre card as three one-line rows (name, address and phone) inside a single
 * FreeLayout that fills the parent. Each row is anchored below the one before it.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETOneLineLayout;

public class RepairCenterInfoLayout extends FreeLayout {
	
	public FreeLayout item; 
	public FETOneLineLayout stationName, stationAddress, stationPhone;

	public RepairCenterInfoLayout(Context context) {
		super(context);
		item = (FreeLayout) addFreeView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		
		stationName = (FETOneLineLayout) item.addFreeView(new FETOneLineLayout(mContext), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_LEFT});
		stationName.removeBelowSpilt();
		stationAddress = (FETOneLineLayout) item.addFreeView(new FETOneLineLayout(mContext), WRAP_CONTENT, WRAP_CONTENT, stationName, new int[]{RelativeLayout.BELOW});
		// The address row may wrap onto several lines. removeBelowSpilt is called on the name and
		// address rows but not on the phone row.
		stationAddress.setSingleLine(false);
		stationAddress.removeBelowSpilt();
		stationPhone = (FETOneLineLayout) item.addFreeView(new FETOneLineLayout(mContext), WRAP_CONTENT, WRAP_CONTENT, stationAddress, new int[]{RelativeLayout.BELOW});	
	}

}
