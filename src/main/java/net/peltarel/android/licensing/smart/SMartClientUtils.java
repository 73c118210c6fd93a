/*
 * Provides helpers for an app that depends on a separate store client package, named by
 * CLIENT_PKG_NAME. They check whether the client is installed with the expected signing
 * certificate and whether its version meets the minimums. They also ask its content provider
 * whether it supports a service and whether the client flagged the current purchase as cancelled.
 * When the client needs attention, they open a download page or show a dialog, choosing by the
 * kind of Context. isNeedCloseAppToUpdate combines the install and version checks with these
 * prompts.
 */
package net.peltarel.android.licensing.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import java.util.ResourceBundle;

import net.peltarel.android.licensing.Logger;

import net.peltarel.android.licensing.LicenseCheckerCallback;
import net.peltarel.android.licensing.LicenseCheckerCallback.DontAllowReason;

public final class SMartClientUtils {

	public static final String CLIENT_PKG_NAME = "net.smart.appstore.client";
	
	/**
	 * These are the service codes accepted by isSupport. Any other value makes isSupport return
	 * false.
	 */
	public static final int SUPPORT_APP_SELF_PURCHASE = 10;
	public static final int SUPPORT_SERVER_PORDUCT_PURCHASE = 11;
	
	/**
	 * isSdkCancel queries this content provider for this package's cancel flag.
	 */
	private static final Uri SDK_PROCESS_CONTENT_URI = Uri.parse("content://net.peltarel.android.appstore.client.provider.SdkProcess/Processes");
	/**
	 * Holds the expected signing certificate as hex text. It is compared for exact equality with
	 * the output of Signature.toCharsString.
	 */
	private static final String OFFICIAL_SIGN = "30820259308201c2a00302010202044ac035ac300d06092a864886f70d01010505003071310b3009060355040613025457310f300d0603550408130654616977616e310f300d06035504071306546169706569310f300d060355040a13066665746e6574310b3009060355040b130269743122302006035504031319636c69656e742e61707073746f72652e736d6172742e6e6574301e170d3039303932383034303335365a170d3337303231333034303335365a3071310b3009060355040613025457310f300d0603550408130654616977616e310f300d06035504071306546169706569310f300d060355040a13066665746e6574310b3009060355040b130269743122302006035504031319636c69656e742e61707073746f72652e736d6172742e6e657430819f300d06092a864886f70d010101050003818d00308189028181008c43cc4f77e5b03395b048531080cdd201045076442955f4eb51589bdb03f3b4c5aa47ba5749254282ec7bd825d6da8a4669ec1c4be876cece47f3c8a8ece800e8d648af077a45a0f7a63837b6ca2033af80a04c98185e176a62141838757cdbf5cd18bdbfdc38e3f61a42ac931f03f1df59594c86bc8ef03324b751b2fa4bb50203010001300d06092a864886f70d01010505000381810042caea4e62ad108484029a5ed7982230efada3e5326dca6f96af2ffa2a0ab9f5fd99d5994888108479f6968800d655f1790838524210524fbfee989bd8529d061f06b42c87fae6e3658c2c8b111ea4e413df95ad4ef66fdd863d014180981f236726c9583721623073c345d02b5726958edaed30bd31328b49f59a5b9f3eb0ba";
	
	/**
	 * @description 判別 Context 是否為 Activity，若是則自動 call Activity 的 finish() method
	 * 
	 * @param context Target context
	 * @return true Context 為 Activity
	 */
	static boolean attemptToFinishByContext(final Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
			return true;
		}
		return false;
	}
	
	/**
	 * @description 顯示是否下載使用者端的提示訊息
	 * 
	 * @param activity 要顯示訊息的 Activity
	 */
	static void downloadClient(final Activity activity, final boolean upgrade) {
		ResourceBundle resource = ResourceFactory.getResourceBundle();
		String no = resource.getString("Btn.cancel");
		String yes = resource.getString("Btn.continue");
		String title = resource.getString("Msg.downloadClient");
		// upgrade only chooses the message text; the title and buttons are the same in both cases.
		// A missing bundle key makes getString throw MissingResourceException.
		String msg = upgrade?resource.getString("AppSelfPurchase.clientNeedUpgrade"):resource.getString("AppSelfPurchase.clientNeedInstall");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title).setMessage(msg)
		.setPositiveButton(yes, new ActivityPositiveListener(activity))
		.setNegativeButton(no, new ActivityNegativeListener())
		.setOnCancelListener(new ActivityCancelListener())
		.show();
	}
	
	/**
	 * @description 導向瀏覽器下載使用者端
	 */
	public static final void downloadClient(final Context context) {
		Uri uri = Uri.parse("http://download.example/appserver/storeclient.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is needed because the caller may pass a Service or application Context, which
		// cannot start an activity without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * @description 顯示是否下載使用者端的提示訊息
	 * 
	 * @param context 要顯示訊息的 Activity
	 */
	public static void downloadClientByDialog(final Context context) {
		ResourceBundle resource = ResourceFactory.getResourceBundle();
		String no = resource.getString("Btn.cancel");
		String yes = resource.getString("Btn.continue");
		String title = resource.getString("Msg.downloadClient");
		String msg = resource.getString("AppSelfPurchase.clientNeedInstall");
		
		// AlertDialog needs an Activity-backed Context to show its window. Within this class, it
		// is called only from the Activity branch of isNeedCloseAppToUpdate.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg)
		.setPositiveButton(yes, new InstallPositiveListener(context))
		.setNegativeButton(no, new InstallNegativeListener(context))
		.setOnCancelListener(new InstallCancelListener(context)).show();
	}
	
	/**
	 * @description 取得智惠方舟 AppStore 使用者端的應用程式名稱
	 * 
	 * @param context 任何的 Context
	 * @return String 使用者端應用程式名稱
	 */
	public static final String getClientAppLabel(final Context context) {
		PackageManager pm = context.getPackageManager();
		String appLabel;
		try {
			// GET_UNINSTALLED_PACKAGES also finds the client if it was removed but kept its data.
			// When no package is found, the bundled Client.label text is used.
			ApplicationInfo info = pm.getApplicationInfo(CLIENT_PKG_NAME, PackageManager.GET_UNINSTALLED_PACKAGES);
			appLabel = info.loadLabel(pm).toString();
		} 
		catch (PackageManager.NameNotFoundException e) {
			ResourceBundle resource = ResourceFactory.getResourceBundle();
			appLabel = resource.getString("Client.label");
		}
		
		return appLabel;
	}
	
	public static boolean isClientInstalled(final Context context) {
		final String mPackageName = "net.smart.appstore.client";
		boolean hasInstalled = false;
		PackageManager pm = context.getPackageManager();
		try {
			// The package being present is not enough. The result is true only when one of its
			// signatures matches OFFICIAL_SIGN exactly, and a missing package leaves it false.
			PackageInfo info = pm.getPackageInfo(mPackageName, PackageManager.GET_SIGNATURES);
			for (Signature s : info.signatures) {
				if (s.toCharsString().equals(OFFICIAL_SIGN)) {
					hasInstalled = true;
					break;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e) { }
		
		return hasInstalled;
	}
	
	/**
	 * @description 判別是否需要關閉應用程式以更新使用者端
	 * 
	 * @param context
	 * @return true 使用者端已安裝但版本不符合要求
	 */
	public static boolean isNeedCloseAppToUpdate(final Context context, final LicenseCheckerCallback callback) {
		// An absent client returns false without any prompt. Only an installed client below the
		// version floor takes the update path, and that path always returns true.
		if (isClientInstalled(context) && !isSmartVersionQualified(context)) {
			// A Service cannot host a dialog, so it opens the download page and stops itself. An
			// Activity gets a dialog. Any other Context opens the page and reports
			// MUST_UPDATE_SMART_CLIENT, which is the only branch that uses callback.
			if (context instanceof Service) {
				downloadClient(context);
				((Service) context).stopSelf();
			}
			else if (context instanceof Activity) {
				downloadClientByDialog(context);
			}
			else {
				downloadClient(context);
				callback.dontAllow(DontAllowReason.MUST_UPDATE_SMART_CLIENT, null);
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * @description 使用者端取消計費時，告知取消的訊息
	 * 
	 * @param context target context
	 * @return boolean 
	 */
	public static boolean isSdkCancel(final Context context) {
		String packageName = context.getPackageName();
		// Reads the sdk_cancel column for the row whose packageName is this app.
		Cursor cursor = context.getContentResolver().query(SDK_PROCESS_CONTENT_URI, 
				new String[] { "sdk_cancel" }, "packageName=?", new String[] { packageName }, null);
		if (cursor != null) {
			try {
				// Only the first row is read, and the result is true only when its value is 1. No
				// row, or a null cursor, gives false.
				if (cursor.moveToNext()) {
					int isCancel = cursor.getInt(0);
					return isCancel == 1;
				}
			} 
			finally {
				try { cursor.close(); } catch (Exception e) { /* ignore this error */ }
			}
		}
		
		try { cursor.close(); } catch (Exception e) { /* ignore this error */ }
		
		return false;
	}

	/**
	 * @description 判別使用者端是否符合最低需求版本
	 * 
	 * @param context target context
	 * @return boolean
	 */
	public static final boolean isSmartVersionQualified(final Context context) {
		final PackageManager pm = context.getPackageManager();
		final String clientPkgName = "net.smart.appstore.client";
		final int minimumVersion = 300;
		int versionCode;
		try {
			// Only versionCode is read here; unlike isClientInstalled, no signature check is made.
			PackageInfo pkgInfo = pm.getPackageInfo(clientPkgName, PackageManager.GET_ACTIVITIES );
			versionCode = pkgInfo.versionCode;
			Logger.d("Smart versionCode: " + versionCode, SMartClientUtils.class);
		} 
		catch (PackageManager.NameNotFoundException e) {
			// something wrong, ignore this error
			return false;
		}
		
		// For example, versionCode 299 fails this check and 300 passes.
		if (versionCode < minimumVersion) {
			Logger.d("Smart versionCode < " + minimumVersion + " ", SMartClientUtils.class);
			return false;
		}
		
		Logger.d("Smart versionCode is >= " + minimumVersion + " ", SMartClientUtils.class);
		return true;
	}
	
	/**
	 * @description Check service availability
	 * @return service avaiable
	 */
	public static final boolean isSupport(final int service, final Context context) {
		String serviceApi = null;
		PackageManager pm = context.getPackageManager();
		try {
			// Flag 1 is PackageManager.GET_ACTIVITIES, and only versionCode is used. Versions
			// below 160, or an absent client, return false before any query is made.
			int versionCode = pm.getPackageInfo(CLIENT_PKG_NAME, 1).versionCode;
			if (versionCode >= 160) {
				switch (service) {
				case SUPPORT_APP_SELF_PURCHASE:
					serviceApi = "AppSelfPurchase";
					break;
				case SUPPORT_SERVER_PORDUCT_PURCHASE:
					serviceApi = "ServerProductPurchase";
					break;
				default:
					return false;
				}
			}
			else {
				return false;
			}
		} 
		catch (PackageManager.NameNotFoundException e) {
			return false;
		} 
		
		// For SUPPORT_APP_SELF_PURCHASE, the path ends in Support/AppSelfPurchase under the
		// client's SdkProvider authority.
		String uriString = "content://"+CLIENT_PKG_NAME+".provider.SdkProvider/Support/" + serviceApi;
		Uri allUri = Uri.parse(uriString);
		// No selection is given, and "3.0.2" is passed as the only selection argument for the
		// provider to interpret.
		Cursor allCursor = context.getContentResolver().query(allUri, null, null, new String[]{"3.0.2"}, null);
		if (allCursor != null && allCursor.moveToNext()) {
			try {
				// The first column of the first row decides the result, and 1 means supported. Any
				// read error is logged and falls through to false.
				int supported = allCursor.getInt(0);
				return supported == 1;
			} 
			catch (Exception e) {
				Logger.e("ClientUtils.isSupport(" + service + ")", e, 
						SMartClientUtils.class);
			}
			finally {
				allCursor.close();
			}
		}
		
		return false;
	}
}
