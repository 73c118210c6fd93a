package net.peltarel.android.licensing.smart;

import android.content.Context;
import android.content.DialogInterface;

/** Continue in the install-client dialog opens the client's download. */
final class InstallPositiveListener implements DialogInterface.OnClickListener {
	private final Context context;

	InstallPositiveListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SMartClientUtils.downloadClient(context);
	}
}
