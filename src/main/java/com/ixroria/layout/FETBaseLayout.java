package com.ixroria.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.QuickMenuLayout;
import com.pelvotec.layout.view.SildeMenuLayout;

/**
 * The frame of the legacy screens (Base20Activity): a top bar with the back, quick menu and right
 * menu buttons, a tab bar with the page title and the remind button, and the container the page's
 * own layout goes in; the quick and right menus open over the content below the top bar. Sizes are
 * in the 640 by 960 picture units of the home layout.
 */
public class FETBaseLayout extends FreeLayout {
	public View backgroundView;
	public FreeLayout topView;
	public ImageView backButton;
	public FreeLayout quickMenuButton;
	public ImageView quickMenuIcon;
	public ImageView rightMenuButton;
	public FreeLayout tabBar;
	/** The tab bar under the names the log-in and 3G-to-4G pages use when they hide it. */
	public FreeLayout topExtraView;
	public FreeLayout hiddenView;
	public ImageView titleBackButton;
	public TextView tabTitle;
	public TextView remindButton;
	public FreeLayout mainContainer;
	public QuickMenuLayout quickMenu;
	public SildeMenuLayout rightMenu;
	public FreeLayout remindDialogView;
	public TextView remindCloseButton;
	public int layoutType;

	public FETBaseLayout(Context context) {
		super(context);
		this.setFreeLayoutFF();
		this.setPicSize(640, 960);
	}

	/** Builds the frame afresh; [type] is the page's layout type as the screen gives it. */
	public void setMainLayout(int type) {
		layoutType = type;
		removeAllViews();
		backgroundView = addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundView.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		topView = addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 90);
		topView.setBackgroundColor(FETColor.GENERAL_TITLE_COLOR);
		backButton = topView.addFreeView(new ImageView(mContext), 90, 90);
		backButton.setImageResource(android.R.drawable.ic_media_previous);
		rightMenuButton = topView.addFreeView(new ImageView(mContext), 90, 90, new int[]{ALIGN_PARENT_RIGHT});
		rightMenuButton.setImageResource(android.R.drawable.ic_menu_sort_by_size);
		quickMenuButton = topView.addFreeView(new FreeLayout(mContext), 90, 90, rightMenuButton, new int[]{LEFT_OF});
		quickMenuIcon = quickMenuButton.addFreeView(new ImageView(mContext), 60, 60, new int[]{CENTER_IN_PARENT});
		quickMenuIcon.setBackgroundColor(Color.LTGRAY);

		tabBar = addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 70, topView, new int[]{BELOW});
		topExtraView = tabBar;
		hiddenView = tabBar;
		titleBackButton = tabBar.addFreeView(new ImageView(mContext), 70, 70);
		titleBackButton.setImageResource(android.R.drawable.ic_media_rew);
		remindButton = tabBar.addFreeView(new TextView(mContext), 110, 70, new int[]{ALIGN_PARENT_RIGHT});
		setFreeText(remindButton, Gravity.CENTER, 24, Color.WHITE, "提醒");
		remindButton.setVisibility(View.GONE);
		tabTitle = tabBar.addFreeView(new TextView(mContext), LayoutParams.MATCH_PARENT, 70, titleBackButton, new int[]{RIGHT_OF});
		setFreeText(tabTitle, Gravity.CENTER_VERTICAL, 30, Color.WHITE, "");

		mainContainer = addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				tabBar, new int[]{BELOW});
		quickMenu = null;
		rightMenu = null;
	}

	/** A VIP's pages wear a gold top bar. */
	public void setVipLayout() {
		if (topView != null) {
			topView.setBackgroundColor(Color.parseColor("#b8860b"));
		}
	}

	/** The quick menu, shut, over the content below the top bar. */
	public void initQuickMenu() {
		if (quickMenu == null) {
			quickMenu = addFreeView(new QuickMenuLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					topView, new int[]{BELOW});
		}
	}

	/** The right menu, shut, over the content below the top bar. */
	public void initRightMenu() {
		if (rightMenu == null) {
			rightMenu = addFreeView(new SildeMenuLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					topView, new int[]{BELOW});
		}
	}

	/** Fills the remind dialog's view with the service description and the reminder. */
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descClient, WebViewClient remindClient) {
		remindDialogView = new FreeLayout(mContext);
		remindDialogView.setPicSize(640, 960);
		remindDialogView.setBackgroundColor(Color.WHITE);
		remindCloseButton = remindDialogView.addFreeView(new TextView(mContext), LayoutParams.MATCH_PARENT, 70);
		setFreeText(remindCloseButton, Gravity.CENTER, 28, Color.BLACK, "關閉");
		DescAndRemindLayout content = remindDialogView.addFreeView(new DescAndRemindLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, remindCloseButton, new int[]{BELOW});
		content.setDescAndRemind(desc, remind, descClient, remindClient);
	}
}
