package net.peltarel.android.licensing.smart;

import android.content.DialogInterface;

/** The download-client dialog closed with back: nothing is downloaded. */
final class ActivityCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
