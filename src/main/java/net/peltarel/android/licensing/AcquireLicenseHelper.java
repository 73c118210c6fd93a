package net.peltarel.android.licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import net.peltarel.android.licensing.smart.ResourceFactory;

/**
 * A class to assist you obtain license from the licensing client app via intent.
 * 
 *
 */
public final class AcquireLicenseHelper {
	
	private static final String DOWNLOAD_CLIENT_URL = "https://www.appclient.example/ckserver/download_client";
	
	private static final String DOWNLOAD_CLIENT_URL_STAGING = "https://staging.appclient.example/ckserver/download_client";
	
	private static final String DOWNLOAD_CLIENT_URL_TEST_STAGING = "https://stagingdeveloper.appclient.example/ckserver/download_client";
	
	final Client[] mClients;
	
	private final String mInAppPurchaseId;
	
	AcquireLicenseHelper(Client[] clients, String inAppPurchaseId) {
		this.mClients = clients;
		this.mInAppPurchaseId = inAppPurchaseId;
	}

	/**
	 * Download the licensing client app.
	 *
	 * Start a web browser to download the licensing client app.
	 * @param context The context of the activity to download the apk.
	 */
	public final void downloadClient(Context context) {
		StringBuilder sb = new StringBuilder();
		final String packageName = context.getPackageName();
		final String versionCode = LicenseChecker.getVersionCode(context, packageName);
		final String androidVersion = Build.VERSION.SDK;
		// Query values are appended as-is, without URL encoding; for example
		// "?pkg=com.a&appv=12&aver=21".
		sb.append(DOWNLOAD_CLIENT_URL);
		sb.append("?pkg=");
		sb.append(packageName);
		sb.append("&appv=");
		sb.append(versionCode);
		sb.append("&aver=");
		sb.append(androidVersion);
		
		Logger.d("downloadClient Uri: " + sb.toString(), this.getClass());

		Uri uri = Uri.parse(sb.toString());

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK lets the browser start from a non-activity context, which
		// startActivity would otherwise reject.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/**
	 * @return A defended copy of the array of supported Client.
	 */
	public final Client[] getClients() {
		// Throws NullPointerException when mClients is null, unlike helpAcquire and toString,
		// which accept null.
		return mClients.clone();
	}

	/**
	 * @return The application-specific in-app-purchase item id.
	 * It could be <code>null</code>.
	 */
	public final String getInAppPurchaseId() {
		return mInAppPurchaseId;
	}
	
	/**
	 * Request for license from the licensing client app via intent. If no client
	 * is available on the device, the client download page is opened and the
	 * activity is finished.
	 * 
	 * @param activity The activity that handles the result from the license intent.
	 * @param extra The extra data string for the client to handle.
	 */
	public final void helpAcquire(final Activity activity, final String extra) {
		// With no client to hand the request to, the download page is opened and the calling
		// activity is finished, so nothing waits on a licensing result that cannot arrive.
		if (mClients == null || mClients.length == 0) {
			downloadClient(activity);
			activity.finish();
		}
		else if (LicenseChecker.sdkCancel) {
			Logger.d("sdk_cancel is true, so stop licensing.", this.getClass());
			LicenseChecker.sdkCancel = false;
		}
		else {
			Logger.d("sdk_cancel is false, so go on licensing.", this.getClass());
			// Set before any licensing activity starts; the following call, such as one made after
			// the client returns, will then stop instead of starting another request.
			LicenseChecker.sdkCancel = true;
			if (mClients.length == 1) {
				startActivityForLicensing(activity, mClients[0], extra);
			}
			else {
				// Choose a licensing Activity from clients
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
				alertBuilder.setTitle(ResourceFactory.getResourceBundle().getString("S_Club_Message"));
				// Dialog items follow the order of mClients, so the index passed to onClick
				// selects the same client.
				final String[] items = new String[mClients.length];
				for (int i = 0; i < items.length; i++) {
					items[i] = mClients[i].mLabel;
				}
				alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivityForLicensing(activity, mClients[which], extra);
					}
				});
				alertBuilder.show();
			}
		}
	}
	
	/**
	 * Start an activity to license with the supplied client with in-app-purchase information.
	 * @param context The context used to start the licensing activity.
	 * @param client The client to start activity for licensing. Note that the client should
	 * be one of {@link AcquireLicenseHelper#mClients}.
	 * @param extra The extra data string to the client.
	 */
	public final void startActivityForLicensing(Context context, Client client, String extra) {
		client.startActivityForLicensing(context, extra, mInAppPurchaseId);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// A null array is reported as size 0.
		int clientSize = mClients == null ? 0 : mClients.length;
		sb.append("Client size: ");
		sb.append(clientSize);
		sb.append(", InAppPurchaseId: ");
		sb.append(mInAppPurchaseId);
		return sb.toString();
	}
}
