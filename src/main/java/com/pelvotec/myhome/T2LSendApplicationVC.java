/*
 * Page that T2LNoticeVC opens when the check type is "E": it builds T2LSendApplicationLayout,
 * attaches it with the base layout type and theme, customises it, then calls callMessage.
 */
package com.pelvotec.myhome;

import com.pelvotec.Base20Activity;
import com.pelvotec.myhome.layout.T2LSendApplicationLayout;

public class T2LSendApplicationVC extends Base20Activity
{
	public static final String TAG="T2LSendApplicationVC";
	
	private T2LSendApplicationLayout layout = null;	
	final int LAYOUT_TYPE = 7;
	final int THEME = 9;

	@Override
	protected void setPageTitle(String paramString)
	{
	}

	@Override
	protected void setLayoutAndData()
	{
		layout = new T2LSendApplicationLayout(this);
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		layout.customeLayout(baseLayout);
		
		callMessage(layout);
	}
	

}
