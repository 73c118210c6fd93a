package net.peltarel.android.licensing.smart;

import android.content.Context;
import android.content.DialogInterface;

/** The install-client dialog closed with back: nothing is downloaded. */
final class InstallCancelListener implements DialogInterface.OnCancelListener {
	InstallCancelListener(Context context) {}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
