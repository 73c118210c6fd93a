/*
 * Builds a view that fills its parent with contract info rows: a multi-line title aligned left,
 * then two icon-and-text rows with fixed title labels, then a 20 by 20 blank view that pads the
 * bottom. The three content views are public so callers can fill in the text after construction.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETOneLineLayout;

public class ContractExpireInfoLayout extends FreeLayout
{
	final int lineMargin = 10;
	
	public FreeLayout item;
	public FETOneLineLayout titleInfoLayout;
	public FETIconTextLayout dueDateTextLayout;
	public FETIconTextLayout rateLimitTextLayout;
	
	public ContractExpireInfoLayout(Context context)
	{
		super(context);
		//----parent
		item =  (FreeLayout)addFreeView(new FreeLayout(context), FreeLayout.FILL_PARENT, FreeLayout.FILL_PARENT); //mainLayout
		
		// The title anchors the chain, and each later row is placed BELOW the one before it, so
		// this view must be created first.
		titleInfoLayout =  (FETOneLineLayout)item.addFreeView(new FETOneLineLayout(mContext), FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, new int[]{ALIGN_PARENT_LEFT});
		titleInfoLayout.setSingleLine(false);
		dueDateTextLayout =  (FETIconTextLayout)item.addFreeView(new FETIconTextLayout(mContext, FETColor.MYTARIFF_TITLE_COLOR), FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, titleInfoLayout, new int[]{BELOW});
		dueDateTextLayout.setTitleText("合約期間");
		rateLimitTextLayout =  (FETIconTextLayout)item.addFreeView(new FETIconTextLayout(mContext, FETColor.MYTARIFF_TITLE_COLOR), FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, dueDateTextLayout, new int[]{BELOW});
		rateLimitTextLayout.setTitleText("費率限制");
		rateLimitTextLayout.setDownTextSingleLine(false);
		item.addFreeView(new FreeLayout(mContext), 20, 20, rateLimitTextLayout, new int[]{BELOW});
	}
}
