/*
 * Builds a dimmed overlay with a quick menu whose rows open other pages. setItemContent must run
 * first: it adds a close strip, a divider and one row per page id, and creates hideClickLayout,
 * which setHide relies on. show() makes the overlay visible, animates the menu in and makes the
 * overlay absorb taps. hide() animates the menu out and stops the overlay absorbing taps. The
 * shadow switches at each animation's start, and isOpen records which of show or hide ran last.
 */
package com.pelvotec.layout.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.IDViewData;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

public class QuickMenuLayout extends FreeLayout {
	public static final String TAG = "QuickMenuLayout";
	private LinearLayout quickLayout;
	private FreeLayout[] itemLayout;
	public View main_shadow;
	public FreeLayout hideClickLayout;
	
	public QuickMenuLayout(Context context) {
		super(context);
		// The black backdrop at alpha 100 of 255 leaves the screen beneath mostly visible; it and
		// the menu stay GONE until show().
		main_shadow = addFreeView(new View(context),-1,-1);
		main_shadow.setBackgroundColor(Color.BLACK);
		main_shadow.getBackground().setAlpha(100);
		quickLayout = (LinearLayout)addFreeView(new LinearLayout(context),-1,-2,new int[]{12});
		quickLayout.setOrientation(LinearLayout.VERTICAL);
		quickLayout.setVisibility(View.GONE);
		quickLayout.setBackgroundColor(Color.GRAY);
		main_shadow.setVisibility(View.GONE);
	}

	public void setItemContent(final Activity activity,final IDViewData data,String[] idviews) {
		// Nothing is removed first, so a second call appends another header and set of rows to
		// quickLayout.
		itemLayout = new FreeLayout[idviews.length];
		
		hideClickLayout = new FreeLayout(mContext);
		hideClickLayout.getLayoutParams().width = -1;
		hideClickLayout.getLayoutParams().height = getZoomSize(52);
		hideClickLayout.setBackgroundDrawable(Tool.readDrawable(mContext,2130837522));
		// setHide reuses this listener by simulating a click on the strip.
		hideClickLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				hide();
			}
		});
		quickLayout.addView(hideClickLayout);
		
		View t = new View(mContext);
		t.setLayoutParams(new RelativeLayout.LayoutParams(-1,getZoomSize(2)));
		t.setBackgroundColor(Color.parseColor("#595959"));
		quickLayout.addView(t);
		
		for( int i = 0 ; i < idviews.length ; i ++ ) {
			itemLayout[i] = new FreeLayout(mContext);
			itemLayout[i].getLayoutParams().height = getZoomSize(90);
			itemLayout[i].setBackgroundColor(Color.BLACK);
			
			View bar = itemLayout[i].addFreeView(new View(mContext), 20, 20, new int[]{15,9});
			bar.setBackgroundColor(Color.parseColor("#C0C0C0"));
			
			TextView text = (TextView)itemLayout[i].addFreeView(new TextView(mContext),-1,50,new int[]{15},bar,new int[]{1});
			// An id missing from pageInfoMap makes get return null and this line throw
			// NullPointerException.
			setFreeText(text, 19, 28, Color.parseColor("#C0C0C0"), PageInfoTools.pageInfoMap.get(idviews[i]).normal_title);
			
			setMargin(bar, 40, 0, 0, 0);
			setMargin(text, 20, 0, 0, 0);
			
			itemLayout[i].setTag(idviews[i]);
			itemLayout[i].setOnClickListener(new SingleClickListener() {
				@Override
				public void onSingleClick(View view) {
					setHide();
					// Child index 1 is the TextView because bar was added before it; reordering
					// the addFreeView calls breaks this cast.
					FreeLayout layout = (FreeLayout) view;

					// For a row titled News, the event label is 快捷列-News plus EVENT_CLICK, and the
					// row's tag is the target id.
					PageTransManager.toTrans(activity, data, 
							PageTransManager.buildTransURL("changeview", "快捷列-"+((TextView)layout.getChildAt(1)).getText()+HardCodeWording.EVENT_CLICK, (String)view.getTag()));			
				}
			});
			
			View b = itemLayout[i].addFreeView(new View(mContext),-1, 2,new int[]{12});
			b.setBackgroundColor(Color.parseColor("#595959"));
			
			quickLayout.addView(itemLayout[i]);
		}
	}
	
	boolean isOpen = false;
	public void show() {
		// hide() never sets the overlay back to GONE; it hides only the menu and shadow.
		setVisibility(View.VISIBLE);
		
		Animation animation = AnimationUtils.loadAnimation(mContext, 2130968577);
		quickLayout.startAnimation(animation);
		quickLayout.setVisibility(View.VISIBLE);
		isOpen = true;
		
		// Setting a click listener also makes the overlay clickable, and hide() undoes that with
		// setClickable(false).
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
			}
		});
	}

	public void hide() {
		Animation animation = AnimationUtils.loadAnimation(mContext, 2130968576);
		quickLayout.startAnimation(animation);
		// The menu goes GONE at once, but the exit animation started above still plays.
		quickLayout.setVisibility(View.GONE);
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
			}
		});
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
	/**
	 * Runs only while open and needs setItemContent to have created hideClickLayout, or it throws
	 * NullPointerException.
	 */
	public void setHide() {
		if( isOpen ) 
			hideClickLayout.performClick();
	}
	
}
