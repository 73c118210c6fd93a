/*
 * Verifies one signed license response from a market client against this device and app. verify
 * checks the DSA signature over the raw response bytes with the checker's public key, then parses
 * the bytes as SignedData. It rejects the response on any mismatch of Android ID, package name,
 * user ID, IMEI, ICCID, date range or in-app purchase license. It returns the parsed data on
 * success and null on every failure, so callers read null as unlicensed. The callback and in-app
 * purchase id ride along for LicenseChecker and ResultListener.
 */
package net.peltarel.android.licensing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

final class LicenseValidator
{
  private static final String SIGNATURE_ALGORITHM = "DSA";
  
  private final String mAndroidId;
  
  private final PublicKey mPublicKey;
  
  private final String mPackageName;
  
  private final String mVersionCode;
  
  /**
   * Null when only the app license is checked; runChecks passes it on to AcquireLicenseHelper and
   * ResultListener.
   */
  final String mInAppPurchaseId;
  
  final LicenseCheckerCallback mLicenseCheckerCallback;
  
  LicenseValidator(PublicKey paramPublicKey, String paramAndroidId, String paramPackageName, String paramVersionCode, String paramInAppPurchaseId, LicenseCheckerCallback paramLicenseCheckerCallback)
  {
    this.mPublicKey = paramPublicKey;
    this.mAndroidId = paramAndroidId;
    this.mPackageName = paramPackageName;
    this.mVersionCode = paramVersionCode;
    this.mInAppPurchaseId = paramInAppPurchaseId;
    this.mLicenseCheckerCallback = paramLicenseCheckerCallback;
  }
  
  /**
   * Checks one in-app purchase entry. Its identity must equal mInAppPurchaseId, and then each
   * verifyBy flag set on the entry requires the matching response field to agree. User ID is
   * compared ignoring case, and only when paramInt is 1. IMEI and ICCID arrive from verify with
   * nulls already replaced by "0".
   */
  private boolean verifyInAppPurchaseLicense(SignedData paramSignedData, SignedData.AppSelfPurchaseLicense paramAppSelfPurchaseLicense, String paramUserId, String paramImei, String paramIccid, int paramInt)
  {
    Logger.d("verifyInAppPurchaseLicense...", getClass());
    Logger.d("aspl.verifyByUserId=" + paramAppSelfPurchaseLicense.verifyByUserId, getClass());
    Logger.d("aspl.verifyByIMEI=" + paramAppSelfPurchaseLicense.verifyByIMEI, getClass());
    Logger.d("aspl.verifyByICCID=" + paramAppSelfPurchaseLicense.verifyByICCID, getClass());
    Logger.d("aspl.verifyByVersion=" + paramAppSelfPurchaseLicense.verifyByVersion, getClass());
    Logger.d("aspl.verifyByExp=" + paramAppSelfPurchaseLicense.verifyByExp, getClass());
    if (!this.mInAppPurchaseId.equals(paramAppSelfPurchaseLicense.identity)) {
      return false;
    }
    if (paramInt == 1)
    {
      Logger.d("verifyByUserId...", getClass());
      if ((paramAppSelfPurchaseLicense.verifyByUserId) && ((paramSignedData.userId == null) || (paramUserId == null) || (!paramUserId.equalsIgnoreCase(paramSignedData.userId))))
      {
        Logger.d("verifyByUserId Fail", getClass());
        return false;
      }
    }
    if ((paramAppSelfPurchaseLicense.verifyByIMEI) && (!paramImei.equals(paramSignedData.imei)))
    {
      Logger.d("verifyByIMEI Fail", getClass());
      return false;
    }
    if ((paramAppSelfPurchaseLicense.verifyByICCID) && (!paramIccid.equals(paramSignedData.iccid)))
    {
      Logger.d("verifyByICCID Fail", getClass());
      return false;
    }
    if ((paramAppSelfPurchaseLicense.verifyByVersion) && (!this.mVersionCode.equals(paramSignedData.versionCode)))
    {
      Logger.d("verifyByVersion Fail", getClass());
      return false;
    }
    // With expiry checking on but no expiry date or time zone, the entry passes. Otherwise today's
    // date in the entry's zone is formatted as yyyy-MM-dd and compared as text, which sorts like
    // dates for this fixed-width form. The expiry day itself still passes, because compareTo
    // returns 0.
    if (paramAppSelfPurchaseLicense.verifyByExp) {
      if ((paramAppSelfPurchaseLicense.exp == null) || (paramAppSelfPurchaseLicense.timezone == null))
      {
        return true;
      }
      DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      localDateFormat.setTimeZone(paramAppSelfPurchaseLicense.timezone);
      String str = localDateFormat.format(new Date());
      return paramAppSelfPurchaseLicense.exp.compareTo(str) >= 0;
    }
    return true;
  }
  
  /**
   * When no in-app purchase id was requested, every response passes. Otherwise at least one entry
   * in aspLicenses must pass, and an absent or empty list fails.
   */
  private boolean verifyInAppPurchaseLicenses(SignedData paramSignedData, String paramUserId, String paramImei, String paramIccid, int paramInt)
  {
    if (this.mInAppPurchaseId == null) {
      return true;
    }
    List localList = paramSignedData.aspLicenses;
    if ((localList == null) || (localList.size() == 0)) {
      return false;
    }
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext()) {
      if (verifyInAppPurchaseLicense(paramSignedData, (SignedData.AppSelfPurchaseLicense)localIterator.next(), paramUserId, paramImei, paramIccid, paramInt)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns false without trying when either array is null, and false on an unusable key or a
   * malformed signature; only a missing DSA implementation throws.
   */
  private boolean verifySignature(byte[] paramSignature, byte[] paramResponseData)
  {
    boolean bool = false;
    try
    {
      if ((paramSignature != null) && (paramResponseData != null))
      {
        Signature localSignature = Signature.getInstance("DSA");
        localSignature.initVerify(this.mPublicKey);
        localSignature.update(paramResponseData);
        if (!localSignature.verify(paramSignature)) {
          Logger.e("Signature verification failed.", Client.class);
        } else {
          bool = true;
        }
      }
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      Logger.e("NoSuchAlgorithmException", Client.class);
      throw new RuntimeException(localNoSuchAlgorithmException);
    }
    catch (InvalidKeyException localInvalidKeyException)
    {
      Logger.e("InvalidKeyException", Client.class);
    }
    catch (SignatureException localSignatureException)
    {
      Logger.e("SignatureException", localSignatureException, Client.class);
    }
    return bool;
  }
  
  /**
   * paramInt controls the user ID checks here and in verifyInAppPurchaseLicense: they apply only
   * when it is 1. Checks run in order and the first failure returns null, as does a signature
   * failure or a parse error.
   */
  public final SignedData verify(String paramUserId, String paramImei, String paramIccid, byte[] paramResponseData, byte[] paramSignature, int paramInt)
  {
    SignedData localSignedData = null;
    if (!verifySignature(paramSignature, paramResponseData))
    {
      Logger.d("verifySignature fail", getClass());
    }
    else
    {
      try
      {
        localSignedData = SignedData.parse(paramResponseData);
        if (Logger.DEBUG) {
          Logger.d("ResponseData: " + localSignedData.toString(), LicenseValidator.class);
        }
      }
      catch (Exception localException)
      {
        if (Logger.ERROR) {
          Logger.e("Could not parse response.", localException, LicenseValidator.class);
        }
        return null;
      }
      // A response with no androidId is accepted on any device; one that has it must equal this
      // device's ID.
      if ((localSignedData.androidId == null) || (localSignedData.androidId.equals(this.mAndroidId)))
      {
        // Unlike the Android ID, the package name must be present and must match.
        if ((localSignedData.packageName == null) || (!localSignedData.packageName.equals(this.mPackageName)))
        {
          if (Logger.DEBUG) {
            Logger.d("Package name doesn't match.", LicenseValidator.class);
          }
          return null;
        }
        if ((localSignedData.licensedByUser) && (paramInt == 1) && ((localSignedData.userId == null) || (paramUserId == null) || (!paramUserId.equalsIgnoreCase(localSignedData.userId))))
        {
          Logger.d("User ID don't match.", LicenseValidator.class);
          return null;
        }
        // Replacing null with "0" keeps the equals calls below and in verifyInAppPurchaseLicense
        // from being made on null.
        if (paramImei == null) {
          paramImei = "0";
        }
        if (paramIccid == null) {
          paramIccid = "0";
        }
        if ((localSignedData.licensedByIMEI) && (!paramImei.equals(localSignedData.imei)))
        {
          if (Logger.DEBUG) {
            Logger.d("IMEI don't match.", LicenseValidator.class);
          }
          return null;
        }
        if ((localSignedData.licensedByIMSI) && (!paramIccid.equals(localSignedData.iccid)))
        {
          if (Logger.DEBUG) {
            Logger.d("ICCID don't match.", LicenseValidator.class);
          }
          return null;
        }
        String str;
        // License dates are compared in the license's time zone, Asia/Taipei if none is given.
        if (localSignedData.durationStart != null)
        {
          DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd");
          TimeZone localTimeZone = localSignedData.timezone;
          localDateFormat.setTimeZone(localTimeZone == null ? TimeZone.getTimeZone("Asia/Taipei") : localTimeZone);
          str = localDateFormat.format(new Date());
          if (localSignedData.durationStart.compareTo(str) > 0) {
            return null;
          }
        }
        // An end earlier than today rejects; the end day itself still counts as licensed.
        if (localSignedData.durationEnd != null)
        {
          DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd");
          TimeZone localTimeZone = localSignedData.timezone;
          localDateFormat.setTimeZone(localTimeZone == null ? TimeZone.getTimeZone("Asia/Taipei") : localTimeZone);
          str = localDateFormat.format(new Date());
          if (localSignedData.durationEnd.compareTo(str) < 0) {
            return null;
          }
        }
        boolean bool = verifyInAppPurchaseLicenses(localSignedData, paramUserId, paramImei, paramIccid, paramInt);
        Logger.d("verifyInAppPurchase " + (bool ? "success" : "fail"), getClass());
        if (!bool) {
          return null;
        }
      }
      else
      {
        if (Logger.DEBUG) {
          Logger.d("AndroidId doesn't match.", LicenseValidator.class);
        }
        return null;
      }
    }
    return localSignedData;
  }
}
