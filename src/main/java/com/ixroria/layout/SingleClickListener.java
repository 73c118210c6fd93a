package com.ixroria.layout;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through and ignores the clicks that follow within a second. */
public abstract class SingleClickListener implements View.OnClickListener {
	private static final long MIN_CLICK_INTERVAL = 1000L;

	private long lastClickTime;

	public abstract void onSingleClick(View v);

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
			return;
		}
		lastClickTime = now;
		onSingleClick(v);
	}
}
