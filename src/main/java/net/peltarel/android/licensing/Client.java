/*
 * Queries content providers exported by a store client app, whose package is mPackageName, to get
 * user info, license data, subscription state and managed-app status for the package passed as
 * clientPkgName. It also launches that client's licensing activity. checkLicense and getUserInfo
 * each run on a worker thread alongside a timeout thread, and a synchronized responseable flag
 * lets the listener fire at most once, from whichever thread gets there first. In checkLicense,
 * the userinfo and license rows are passed to LicenseValidator.verify. A missing cursor, an
 * exception, a null verification or an unaccepted monthly license falls back to the managed-app
 * query.
 */
package net.peltarel.android.licensing;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public final class Client {
	public final String mPackageName;
	public final String mLabel;
	
	Client(String pkgName, String label){
		mPackageName = pkgName;
		mLabel = label;
	}

	final static Uri checkAppManagedProvderUri(String clientPkgName){
		return Uri.parse("content://" + clientPkgName + ".provider.sdk.appmanaged");
	}
	
	final boolean isSmartClient(){
		return "net.smart.appstore.client".equals(mPackageName);
	}
	
	final static Uri licenseProvderUri(String clientPkgName){
		return Uri.parse("content://" + clientPkgName + ".provider.sdk.license");
	}

	final static Uri subscribeInfoProvderUri(String clientPkgName){
		return Uri.parse("content://" + clientPkgName + ".provider.sdk.subscription");
	}

	final static Uri userInfoProvderUri(String clientPkgName){
		return Uri.parse("content://" + clientPkgName + ".provider.sdk.userinfo");
	}
	
	final static Uri userOpenProviderUri(String clientPkgName){
		return Uri.parse("content://" + clientPkgName + ".provider.sdk.useropen");
	}
	
	/**
	 * On timeout both strings arrive as null. They are also null when the cursor is empty or
	 * reading it fails.
	 */
	static interface UserInfoResultListener{
		void response(Client client, String email, String userOpenSlaCheckCode);
	}
	
	/**
	 * Only LICENSED is ever delivered with a non-null responseData; every other code arrives with
	 * null. isSubscribe also reuses MARKET_MANAGED as its "subscribed" marker.
	 */
	static interface CheckLicenseListener{
		public static final int TIMEOUT = 		   0x000;

		public static final int LICENSED = 		   0x001;

		public static final int NOT_LICENSED = 	   0x002;

		public static final int MARKET_MANAGED = 	  0x010;
		public static final int NOT_MARKET_MANAGED =  0x011;
		
		public static final int ERROR_INVALID_PACKAGE_NAME = 0x101;
		public static final int ERROR_CONTACTING_SERVER = 0x102;
		public static final int ERROR_SERVER_FAILURE = 0x103;
		void result(int processCode, Client client, SignedData responseData);
	}
	
	/**
	 * Returns at once. The listener is called on a background thread, either the worker or the
	 * timeout thread.
	 */
	final void checkLicense(final Context context, final String clientPkgName, final LicenseValidator licenseValidator, final CheckLicenseListener listener){

		new Thread(){
			// Shared by the worker and timeout threads; it flips to true once, inside
			// responseable.
			private boolean responsed;
			private final static int TIMEOUT_MS = 10000; 
			// After TIMEOUT_MS (10 seconds) this reports TIMEOUT unless a result was already
			// delivered. An interrupt only cuts the wait short; the check still runs.
			private void startTimeout(){
				new Thread(){
					public void run() {
						try {
							sleep(TIMEOUT_MS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						if(responseable()){
							if(Logger.DEBUG)Logger.d("Time out!!", Client.class);
							listener.result(CheckLicenseListener.TIMEOUT, Client.this, null);
						}
					}
				}.start();
			}
			
			// Returns true only for the first caller; later results are dropped.
			synchronized final boolean responseable(){
				if(responsed){
					return false;
				}else{
					responsed = true;
					return true;
				}
			}

			// Fallback for every failed license path. It does nothing once a result has already
			// been delivered, and otherwise maps the provider's column-0 code to a listener
			// result.
			private void checkAppManaged(String inAppPurchaseId){
				if(!responsed){
					Uri uri = Client.checkAppManagedProvderUri(mPackageName);
					Cursor cursor = context.getContentResolver().query(uri, 
							null, 
							null, 
							new String[]{clientPkgName, "3.0.2"}, 
							null
						);
					int resultCode = 0;
					int result = 0;
					try{
						if(cursor != null && cursor.moveToFirst()){
							resultCode = cursor.getInt(0);
							if(Client.CheckLicenseListener.MARKET_MANAGED == resultCode){
								result = cursor.getInt(1);
							}
						}else{
							// An absent or empty cursor counts as NOT_LICENSED, not as an error
							// code.
							if(Logger.DEBUG)Logger.d("No App Managed Cursor.", Client.class);
							if(responseable()){
								listener.result(CheckLicenseListener.NOT_LICENSED, Client.this, null);
							}
							// Returning here still runs the finally block, which closes the
							// cursor.
							if(true)return;
						}
					}catch (Exception e) {
						if(Logger.ERROR)Logger.e("Get App Managed Cursor data failure.", e, Client.class);
						if(responseable()){
							listener.result(CheckLicenseListener.NOT_LICENSED, Client.this, null);
						}
						if(true)return;
					}finally{
						if(cursor != null && !cursor.isClosed()){
							cursor.close();
						}
					}
					if(Logger.DEBUG)Logger.d("App Managed Resp Code: " + resultCode, Client.class);
					// Known codes pass through unchanged, so 0x011 is delivered as
					// NOT_MARKET_MANAGED. Any other value maps to NOT_LICENSED, including the
					// initial 0 or LICENSED (1) sent by the provider.
					switch (resultCode) {
					case CheckLicenseListener.MARKET_MANAGED:
					case CheckLicenseListener.NOT_MARKET_MANAGED:
					case CheckLicenseListener.ERROR_INVALID_PACKAGE_NAME:
					case CheckLicenseListener.ERROR_CONTACTING_SERVER:
					case CheckLicenseListener.ERROR_SERVER_FAILURE:
						if(responseable()){
							listener.result(resultCode, Client.this, null);
						}
						break;
					default:
						if(responseable()){
							listener.result(CheckLicenseListener.NOT_LICENSED, Client.this, null);
						}
						break;
					}
				}
			}
			
			// The timeout starts before any provider query, so a slow query still ends in TIMEOUT
			// after 10 seconds.
			public void run() {
				startTimeout();
				
				//2. Client License Query //
				Uri uri = null;
				Cursor cursor = null;
				String userId;
				String imei;
				String iccid;
				int nopen;
				byte[] signedData;
				byte[] signature;
				try{
					uri = Client.userInfoProvderUri(mPackageName);
					cursor = context.getContentResolver().query(uri, 
							null, 
							null, 
							new String[]{clientPkgName, "3.0.2"}, 
							null
						);
					if(cursor != null && cursor.moveToFirst()){
						// user info available
					}else{
						if(Logger.DEBUG)Logger.d("No userinfo cursor: " + cursor, Client.class);
						checkAppManaged(licenseValidator.mInAppPurchaseId);
						return;
					}
					// Columns 0, 2, 3 and 4 are read; column 1 of the userinfo row is not used
					// here.
					userId = cursor.getString(0);
					imei = cursor.getString(2);
					iccid = cursor.getString(3);
					nopen = cursor.getInt(4);
					// The network-open value is stored in a static field on LicenseChecker before
					// the license query. It therefore stays set even if that query or verification
					// later fails.
					LicenseChecker.networkOpen = nopen;
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
					
					// The cursor variable is reused. The explicit close above, plus the finally
					// block, closes whichever cursor is current when the try exits.
					uri = Client.licenseProvderUri(mPackageName);
					cursor = context.getContentResolver().query(uri, 
							null, 
							null, 
							new String[]{clientPkgName, "3.0.2"}, 
							null
						);
					if(cursor != null && cursor.moveToFirst()){
						signedData = cursor.getBlob(0);
						signature = cursor.getBlob(1);
						if(cursor != null && !cursor.isClosed()){
							cursor.close();
						}
					}else{
						if(Logger.DEBUG)Logger.d("license cursor: " + cursor, Client.class);
						checkAppManaged(licenseValidator.mInAppPurchaseId);
						return;
					}
				}catch (Exception e) {
					if(Logger.ERROR)Logger.e("Get license data from cursor error.", e, Client.class);
					checkAppManaged(licenseValidator.mInAppPurchaseId);
					return;
				}finally{
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
				}
				
				Logger.d("License Cursor Data: " +
						"\nuserId:" + userId +
						"\nimei:" + imei +
						"\niccid:" + iccid +
						"\nsignedData:" + new String(signedData) +
						"\nsignature:" + new String(signature)+
						"\nnetworkopen:" + nopen, Client.class);
				// A null result means the data did not pass verification, which leads to the
				// managed-app fallback.
				SignedData responseData = licenseValidator.verify(userId, imei, iccid, signedData, signature, nopen);
				if(Logger.DEBUG)Logger.d("ResponseData: " + responseData, Client.class);
				if(responseData == null){
					checkAppManaged(licenseValidator.mInAppPurchaseId);
					return;
				}else{
					// A monthly license counts as LICENSED only when it comes from the one client
					// accepted by isSubscribe... rather, by isSmartClient. For any other client,
					// the managed-app query decides instead.
					if(responseData.isMonthlyApp() && !isSmartClient()){
						checkAppManaged(licenseValidator.mInAppPurchaseId);
						return;
					}
				}
				// The worker may lose the race to the timeout thread, in which case this LICENSED
				// result is dropped.
				if(responseable()){
					listener.result(CheckLicenseListener.LICENSED, Client.this, responseData);
				}
			}
		}.start();
	}

	
	/**
	 * Uses the same single-response pattern as checkLicense. The first row of the userinfo
	 * provider supplies the email (column 0) and the check code (column 1); both stay null if
	 * there is no row.
	 */
	final void getUserInfo(final Context context, final String clientPkgName, final UserInfoResultListener listener){
		new Thread(){
			private boolean responsed;
			private final static int TIMEOUT_MS = 10000; 
			private void startTimeout(){
				new Thread(){
					public void run() {
						try {
							sleep(TIMEOUT_MS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						if(responseable()){
							listener.response(Client.this, null, null);
						}
					}
				}.start();
			}
			
			// Returns true only for the first caller; later results are dropped.
			synchronized final boolean responseable(){
				if(responsed){
					return false;
				}else{
					responsed = true;
					return true;
				}
			}
			
			public void run() {
				startTimeout();
				
				//2. get email //
				Uri uri = null;
				Cursor cursor = null;
				uri = Client.userInfoProvderUri(mPackageName);
				cursor = context.getContentResolver().query(uri, 
						null, 
						null, 
						new String[]{clientPkgName, "3.0.2"}, 
						null
					);
				String email = null;
				String userOpenSlaCheckCode = null;
				try{
					if(cursor != null && cursor.moveToFirst()){
						email = cursor.getString(0);
						userOpenSlaCheckCode = cursor.getString(1);
					}
				}catch (Exception e) {
					if(Logger.ERROR)Logger.e("Get license data from cursor error.", e, Client.class);
				}finally{
					if(cursor != null && !cursor.isClosed()){
						cursor.close();
					}
				}
				if(responseable()){
					listener.response(Client.this, email, userOpenSlaCheckCode);
				}
			}
		}.start();
	}

	
	/**
	 * Runs the query on the calling thread. It returns true only when column 0 equals
	 * MARKET_MANAGED (0x010); a null or empty cursor, or any exception, yields false.
	 */
	final boolean isSubscribe(Context context, String clientPkgName){
		Uri uri = Client.subscribeInfoProvderUri(mPackageName);
		Cursor cursor = context.getContentResolver().query(uri, 
				null, 
				null, 
				new String[]{clientPkgName, "3.0.2"}, 
				null
			);
		try{
			if(cursor != null && cursor.moveToFirst()){
				boolean subcribed = cursor.getInt(0) == Client.CheckLicenseListener.MARKET_MANAGED;
				if(Logger.DEBUG)Logger.d("Subscribed: " + subcribed, Client.class);
				return subcribed;
			}else{
				if(Logger.DEBUG)Logger.d("No Subscribe Cursor.", Client.class);
			}
		}catch (Exception e) {
			// treated as not subscribed
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return false;
	}
		
	/**
	 * Inserts one row holding the calling package and its version id into the client's useropen
	 * provider. The Uri returned by insert is not used.
	 */
	final void sendUserOpenAppLog(Context context, String clientPkgName, Integer versionId){
		Uri uri = Client.userOpenProviderUri(mPackageName);
		ContentValues values = new ContentValues();
		values.put("pkg", clientPkgName);
		values.put("versionId", versionId);
		
		context.getContentResolver().insert(uri, values);
		Logger.d("sentUserOpenAppLog by using Uri: " + uri, getClass());
	}
	
	final void startActivityForLicensing(Context context, String licensedBroadcast, String inAppPurchaseId){
		Logger.d("startActivityForLicensing by Client[" + mPackageName + "]", getClass());
		Intent licensedIntent = new Intent();
		// The action is derived from the client package, so "a.b" gives "a.b.ACTION.LICENSING".
		// The package_name extra carries the caller's own package from the Context.
		licensedIntent.setAction(mPackageName + ".ACTION.LICENSING");
		licensedIntent.putExtra("package_name", context.getPackageName());
		licensedIntent.putExtra("sdk_version", "3.0.2");
		if(licensedBroadcast != null){
			licensedIntent.putExtra("licensed_broadcast", licensedBroadcast);
		}
		// Null, empty or whitespace-only ids are left out, so the extra appears only when it has
		// visible characters.
		if(inAppPurchaseId != null && inAppPurchaseId.trim().length() > 0)licensedIntent.putExtra("in_app_purchase_id", inAppPurchaseId);
		context.startActivity(licensedIntent);
	}
}
