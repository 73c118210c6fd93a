package net.peltarel.android.licensing.smart;

import android.content.DialogInterface;

/** Cancel in the download-client dialog closes it. */
final class ActivityNegativeListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
