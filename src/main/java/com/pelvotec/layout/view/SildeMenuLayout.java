/*
 * Builds a dimmed overlay holding a side menu panel filled by setTitleAndTheme with a colored
 * title bar and a scrolling list of one row per id. show() animates the panel in and makes the
 * overlay absorb taps. hide() slides the panel out with the platform slide_out_right animation and
 * stops the overlay absorbing taps. The shadow switches at each animation's start, and isOpen
 * records which of show or hide ran last. Rows carry their id as a tag but get no click listener
 * here; they are reachable through the public itemLayout array.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;

public class SildeMenuLayout extends FreeLayout {
	public static final String TAG = "SildeMenuLayout";
	public FreeLayout menuList;
	public FreeLayout idViewLayout;
	public FreeLayout[] itemLayout;
	public View main_shadow;
	public FreeTextView idViewAccountTextView;
	
	public SildeMenuLayout(Context context) {
		super(context);
		// The full-size black backdrop is drawn at alpha 100 of 255; both it and the panel start
		// GONE so nothing shows until show().
		main_shadow = addFreeView(new View(context),-1,-1);
		main_shadow.setBackgroundColor(Color.BLACK);
		main_shadow.getBackground().setAlpha(100);
		menuList = (FreeLayout)addFreeView(new FreeLayout(mContext),431,-1,new int[]{11});
		menuList.setBackgroundColor(FETColor.SLIDE_MENU_BG_COLOR);
		menuList.setVisibility(View.GONE);
		main_shadow.setVisibility(View.GONE);
	}

	public void setViewMask() {
	}
	
	/**
	 * The two lists are matched by index, so idviewWordings needs at least as many entries as
	 * idviews, or get(i) throws IndexOutOfBoundsException. Calling this again adds a second title
	 * and list to menuList.
	 */
	public void setTitleAndTheme(String title,ArrayList<String> idviews,ArrayList<String> idviewWordings,int barColor) {
		TextView title_h = (TextView)menuList.addFreeView(new TextView(mContext),-1,90,new int[]{10});
		setFreeText(title_h, 19, 32, Color.WHITE, title);
		title_h.setBackgroundColor( barColor);
		title_h.setPadding(getZoomSize(30), 0, 0, 0);
		
		// The list lives in a scroll container positioned relative to title_h, so many rows can
		// scroll while the title bar stays put.
		FreeLayout scrollLayout = (FreeLayout)menuList.addFreeScrollView(new FreeLayout(mContext),-1, -1, title_h, new int[]{3});
		LinearLayout centerLayout = (LinearLayout)scrollLayout.addFreeView(new LinearLayout(mContext),-1, -2);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout = new FreeLayout[idviews.size()];
		
		for( int i = 0 ; i < idviews.size(); i ++ ) {
			itemLayout[i] = new FreeLayout(mContext);
			itemLayout[i].getLayoutParams().height = getZoomSize(100);
			
			View bar = itemLayout[i].addFreeView(new View(mContext), 20, 20, new int[]{15,9});
			// The square marker takes the caller's barColor, matching the title background, while
			// label and split colors come from FETColor.
			bar.setBackgroundColor(barColor);
			
			TextView text = (TextView)itemLayout[i].addFreeView(new TextView(mContext),-1,50, new int[]{15},bar,new int[]{1});
			View b = itemLayout[i].addFreeView(new View(mContext),-1, 3,new int[]{12});
			b.setBackgroundColor(FETColor.SLIDE_MENU_SPLIT_COLOR);
			setFreeText(text, 19, 25, FETColor.SLIDE_MENU_WORD_COLOR, idviewWordings.get(i));
			
			setMargin(bar, 40, 0, 0, 0);
			setMargin(text, 30, 0, 0, 0);
			setMargin(itemLayout[i], 0, 30, 0, 0);
			
			// The tag keeps the id so whoever handles a row's click can tell which entry was
			// chosen.
			itemLayout[i].setTag(idviews.get(i));
			
			centerLayout.addView(itemLayout[i]);
		}
	}

	boolean isOpen = false;
	public void show() {
		setVisibility(View.VISIBLE);
		
		Animation animation = AnimationUtils.loadAnimation(mContext, 2130968585);
		menuList.startAnimation(animation);
		menuList.setVisibility(View.VISIBLE);
		isOpen = true;
		
		// Setting a click listener makes the overlay clickable, which absorbs taps; hide()
		// reverses it with setClickable(false).
		setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Swallows taps on the overlay so they don't reach the views beneath.
			}
		});
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				TeltatroLog.i(TAG, "SHOW Start");
				main_shadow.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				TeltatroLog.i(TAG, "SHOW End");
				// Clearing the finished animation leaves menuList with no animation attached once
				// the slide-in ends.
				menuList.clearAnimation();
			}
		});
	}

	public void hide() {
		Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right);
		menuList.startAnimation(animation);
		// The panel is marked GONE right after the exit animation starts, and that animation still
		// plays.
		menuList.setVisibility(View.GONE);
		isOpen = false;
		setClickable(false);
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				TeltatroLog.i(TAG, "SHOW Start");
				main_shadow.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				TeltatroLog.i(TAG, "SHOW End");
				menuList.clearAnimation();
			}
		});
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
}
