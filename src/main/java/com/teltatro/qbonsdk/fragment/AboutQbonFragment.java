/*
 * Shows the static page built by AboutQbonLayout; its only behavior is the back button, which
 * setListener wires after setLayout has created the layout.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.view.layout.AboutQbonLayout;

/**
 * 關於Qbon
 *
 */
public class AboutQbonFragment extends BaseFragment {

	//介面物件
	private AboutQbonLayout layout;

	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onPageInVisible() {

	}

	@Override
	protected void onPageVisible() {

	}

	@Override
	protected void setLayout() {
		layout = new AboutQbonLayout(activity);
	}

	@Override
	protected void setListener() {
		layout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns to the previous page through the host's fragment-state callback.
				fragmentState.onBack(AboutQbonFragment.this);
			}
		});
	}

}
