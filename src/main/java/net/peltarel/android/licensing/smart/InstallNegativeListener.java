package net.peltarel.android.licensing.smart;

import android.content.Context;
import android.content.DialogInterface;

/** Cancel in the install-client dialog closes it. */
final class InstallNegativeListener implements DialogInterface.OnClickListener {
	InstallNegativeListener(Context context) {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
