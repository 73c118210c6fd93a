/*
 * Implemented by callers to learn whether use is allowed; dontAllow gives the reason and a helper
 * for acquiring a license.
 */
package net.peltarel.android.licensing;

public abstract interface LicenseCheckerCallback
{
  public abstract void allow();
  
  public abstract void dontAllow(DontAllowReason paramDontAllowReason, AcquireLicenseHelper paramAcquireLicenseHelper);
  
  public static enum DontAllowReason
  {
    NO_LICENSE, MISSING_MARKET_CLIENT, MUST_UPDATE_SMART_CLIENT;
    
    private DontAllowReason() {}
  }
}
