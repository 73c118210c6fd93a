package com.teltatro.qbonsdk.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * {@link PagerAdapter} backed by a fixed list of page views.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;
	
	/**
	 * Constructor
	 *
	 * @param views the page views
	 */
	public ViewPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}
	
	/**
	 * Get the page views.
	 *
	 * @return the page views
	 */
	public ArrayList<View> getViews() {
		return views;
	}

	/**
	 * The page at this position is removed from the pager. The list must not have changed since
	 * the page was added.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	/**
	 * Get the number of page views.
	 */
	@Override
	public int getCount() {
		// A null list counts as no pages.
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(views.get(arg1), 0);
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
