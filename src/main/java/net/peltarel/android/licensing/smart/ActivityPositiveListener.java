package net.peltarel.android.licensing.smart;

import android.app.Activity;
import android.content.DialogInterface;

/** Continue in the download-client dialog: the download opens and the screen closes. */
final class ActivityPositiveListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ActivityPositiveListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SMartClientUtils.downloadClient(activity);
		activity.finish();
	}
}
