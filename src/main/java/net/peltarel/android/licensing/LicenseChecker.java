/*
 * Runs license checks for the host app against the market clients installed on the device. Each
 * checkAccess call wraps the caller's callback and optional in-app purchase id in a
 * LicenseValidator and queues it, unless SMartClientUtils reports that the app must close to
 * update. It then drains the queue at once. For each queued check it asks ClientFactory for
 * clients, reports MISSING_MARKET_CLIENT when there are none, and otherwise sends the check to
 * every client with one shared ResultListener. Client results are handled on a private background
 * handler thread, where ResultListener reads mChecksInProgress and calls back here to record
 * subscription passes and log app opens.
 */
package net.peltarel.android.licensing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.peltarel.android.licensing.smart.SMartClientUtils;

public class LicenseChecker
{
  /**
   * Static and shared by all instances; ResultListener resets it to false whenever a check ends in
   * allow.
   */
  public static boolean sdkCancel = false;
  
  /**
   * Static network state read by ResultListener: when it is 0 and no client offered to manage a
   * license, a no-network dialog is shown instead of a dontAllow callback.
   */
  public static int networkOpen = -1;
  
  final Context mContext;
  
  final String mPackageName;
  
  /**
   * Handler on the thread started in the constructor; ResultListener posts every client result
   * here, so responses from all checks are handled one at a time on that thread.
   */
  final Handler mHandler;
  
  /**
   * Callbacks whose check went to at least one client and has not finished; ResultListener drops
   * results for callbacks no longer here. Being a set, two checks with the same callback share one
   * entry, and the first to finish removes it for both.
   */
  final Set<LicenseCheckerCallback> mChecksInProgress = new HashSet();
  
  private final PublicKey mPublicKey;
  
  /**
   * Filled by checkAccess and drained by runChecks, both under this object's lock.
   */
  private final Queue<LicenseValidator> mPendingChecks = new ConcurrentLinkedQueue();
  
  /**
   * Version code as decimal text, or empty if the package lookup failed.
   */
  private final String mVersionCode;
  
  private final PreferenceObfuscator mPreferences;
  
  private final String mAndroidId;
  
  /**
   * The context must be stored first because the preferences, Android ID, package name and version
   * code are all read from it. The handler thread started last keeps running until onDestroy quits
   * its looper.
   */
  public LicenseChecker(Context paramContext, Obfuscator paramObfuscator)
  {
    this.mContext = paramContext;
    this.mPublicKey = generatePublicKey();
    // Private preferences file named after this class; it holds the time of the last passed
    // subscription check.
    SharedPreferences localSharedPreferences = this.mContext.getSharedPreferences("net.peltarel.android.licensing.LicenseChecker", 0);
    
    this.mPreferences = new PreferenceObfuscator(localSharedPreferences, paramObfuscator);
    // Compared later against the androidId field of each signed response.
    this.mAndroidId = Settings.Secure.getString(this.mContext.getContentResolver(), "android_id");
    this.mPackageName = this.mContext.getPackageName();
    this.mVersionCode = getVersionCode(paramContext, this.mPackageName);
    
    HandlerThread localHandlerThread = new HandlerThread("background thread");
    localHandlerThread.start();
    this.mHandler = new Handler(localHandlerThread.getLooper());
  }
  
  final void broadcastAppUseAllow()
  {
    // The intent is built but never sent.
    Intent localIntent = new Intent("net.peltarel.android.licensing.ACTION.APP_USE_ALLOLW");
    localIntent.putExtra("package_name", this.mPackageName);
  }
  
  /**
   * paramString is the in-app purchase id; null checks only the app's own license. When
   * SMartClientUtils says an update is required, nothing is queued and this method makes no
   * callback itself.
   */
  public synchronized void checkAccess(String paramString, LicenseCheckerCallback paramLicenseCheckerCallback)
  {
    if (!SMartClientUtils.isNeedCloseAppToUpdate(this.mContext, paramLicenseCheckerCallback))
    {
      LicenseValidator localLicenseValidator = new LicenseValidator(this.mPublicKey, this.mAndroidId, this.mPackageName, this.mVersionCode, paramString, paramLicenseCheckerCallback);
      this.mPendingChecks.offer(localLicenseValidator);
      runChecks();
    }
  }
  
  public synchronized void checkAccess(final LicenseCheckerCallback paramLicenseCheckerCallback)
  {
    checkAccess(null, paramLicenseCheckerCallback);
  }
  
  /**
   * Quitting the looper stops delivery of results not yet handled; clearing mChecksInProgress also
   * makes results already on their way skip handleResponse.
   */
  public synchronized void onDestroy()
  {
    this.mHandler.getLooper().quit();
    this.mChecksInProgress.clear();
    this.mPendingChecks.clear();
  }
  
  /**
   * Builds the DSA public key that every LicenseValidator uses to check response signatures, from
   * an embedded X.509 encoded key. A missing DSA provider becomes a RuntimeException and a bad
   * encoding an IllegalArgumentException, so the LicenseChecker constructor fails instead of
   * running checks with no key.
   */
  private static PublicKey generatePublicKey()
  {
    try
    {
      byte[] localKeyBytes = Base64.decode("MIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYQAAoGAGTbwDdEu9Q10GecHCWCRyreJTvzBhF6W/RzWKG6OeRE/6Wg0apd1PDN58vNtF69n7XK2G7wTbE3w68d6xhck5h9hDkJ1gKk5kkx+8fCLZZmBfXUgo1oz8M3iYYCbAkieG4MUIxSZehFrjNljljdHrXBMdOJCgPDUzOocHy/IGgc=");
      
      KeyFactory localKeyFactory = KeyFactory.getInstance("DSA");
      return localKeyFactory.generatePublic(new X509EncodedKeySpec(localKeyBytes));
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new RuntimeException(localNoSuchAlgorithmException);
    }
    catch (Base64DecoderException localBase64DecoderException)
    {
      if (Logger.ERROR) {
        Logger.e("Could not decode from Base64.", localBase64DecoderException, LicenseChecker.class);
      }
      throw new IllegalArgumentException(localBase64DecoderException);
    }
    catch (InvalidKeySpecException localInvalidKeySpecException)
    {
      if (Logger.ERROR) {
        Logger.e("Invalid key specification.", localInvalidKeySpecException, LicenseChecker.class);
      }
      throw new IllegalArgumentException(localInvalidKeySpecException);
    }
  }
  
  /**
   * Stores the current time in milliseconds as decimal text; needCheckSubscribe reads it back to
   * decide whether the client must be asked about the subscription again.
   */
  final void saveCheckSubscribePassTime()
  {
    String str1 = System.currentTimeMillis() + "";
    this.mPreferences.putString("checkSubscribePassTime", str1);
    this.mPreferences.commit();
  }
  
  /**
   * Returns true when no pass time is stored or the stored time is older than now minus 86400000
   * ms. Example: stored 1000 and now 86401001 gives 1001 > 1000, so true; at now 86401000 it gives
   * 1000 > 1000, so false.
   */
  final boolean needCheckSubscribe()
  {
    boolean bool = true;
    String str = this.mPreferences.getString("checkSubscribePassTime", null);
    if (str != null)
    {
      // A passed subscription check stays valid for one day.
      long l = System.currentTimeMillis() - 86400000L;
      
      bool = l > Long.parseLong(str);
      if (Logger.DEBUG) {
        Logger.d("Need Subscribe Check: " + bool, LicenseChecker.class);
      }
    }
    return bool;
  }
  
  /**
   * Returns versionCode as a decimal string; when the package is not found it logs and returns an
   * empty string.
   */
  static String getVersionCode(Context paramContext, String paramString)
  {
    String str = "";
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 0);
      
      str = String.valueOf(localPackageInfo.versionCode);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      if (Logger.ERROR) {
        Logger.e("Package not found. could not get version code.", localNameNotFoundException, LicenseChecker.class);
      }
    }
    return str;
  }
  
  /**
   * Loops until poll returns null. The client list is fetched afresh for each check. The callback
   * enters mChecksInProgress before any client is asked, so a fast result is not dropped.
   * ResultListener gets the client count so it can finish after the last answer.
   */
  private void runChecks()
  {
    for (;;)
    {
      LicenseValidator localLicenseValidator = (LicenseValidator)this.mPendingChecks.poll();
      if (localLicenseValidator == null) {
        return;
      }
      Client[] arrayOfClient = ClientFactory.getClients(this.mContext);
      LicenseCheckerCallback localLicenseCheckerCallback = localLicenseValidator.mLicenseCheckerCallback;
      String str = localLicenseValidator.mInAppPurchaseId;
      // No clients: fail at once with MISSING_MARKET_CLIENT and a helper that holds no clients.
      if (arrayOfClient.length <= 0)
      {
        AcquireLicenseHelper localAcquireLicenseHelper = new AcquireLicenseHelper(null, str);
        localLicenseCheckerCallback.dontAllow(LicenseCheckerCallback.DontAllowReason.MISSING_MARKET_CLIENT, localAcquireLicenseHelper);
      }
      else
      {
        this.mChecksInProgress.add(localLicenseCheckerCallback);
        ResultListener localResultListener = new ResultListener(this, localLicenseCheckerCallback, arrayOfClient.length, str);
        for (Client localClient : arrayOfClient)
        {
          if (Logger.INFO) {
            Logger.i("Check license with client[" + localClient.mPackageName + "]", LicenseChecker.class);
          }
          localClient.checkLicense(this.mContext, this.mPackageName, localLicenseValidator, localResultListener);
        }
      }
    }
  }
  
  /**
   * Integer.valueOf parses mVersionCode, so an empty version code from a failed package lookup
   * makes this throw NumberFormatException.
   */
  final void sendUserOpenLog(Client paramClient)
  {
    paramClient.sendUserOpenAppLog(this.mContext, this.mPackageName, Integer.valueOf(this.mVersionCode));
  }
}
