/*
 * Shows web content under a title bar in which the back control is hidden and a close control sits
 * at the left edge instead. menuLayout is the same object as the inherited baseMenuLayout under a
 * public name, and webView fills the whole content area.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomWebview;

public class NewsLayout extends BaseLayout {

	public FreeLayout menuLayout;
	public CloseLayout closeLayout;
	
	public CustomWebview webView;
	
	public NewsLayout(Context context) {
		super(context);
		
		backLayout.setVisibility(View.GONE);
		
		closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		
		menuLayout = baseMenuLayout;
		
		titleText.setText(context.getString(R.string.qbon_title_about_qbon));
		
		webView = (CustomWebview) contentLayout.addFreeView(new CustomWebview(context), MATCH_PARENT, MATCH_PARENT);
	}

}
