/*
 * Gathers the answers to one license check sent to several market clients and turns them into
 * allow, dontAllow or a no-network dialog. Each result is posted to the checker's handler thread
 * and handled only while the callback is still in mChecksInProgress, so results after the check
 * ended or after onDestroy are dropped. A licensed answer finishes at once; for monthly apps a
 * daily subscription check comes first. Other answers count the clients down, and when all have
 * answered finishCheck reports what was collected.
 */
package net.peltarel.android.licensing;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.ResourceBundle;

import net.peltarel.android.licensing.smart.ResourceFactory;

class ResultListener
  implements Client.CheckLicenseListener
{
  final LicenseCheckerCallback mCallback;
  
  final LicenseChecker checker;
  
  private final String mInAppPurchaseId;
  
  /**
   * Clients that answered code 16 or failed the subscription check; handed to AcquireLicenseHelper
   * with NO_LICENSE.
   */
  private final ArrayList<Client> mAppManagedClients;
  
  /**
   * Last client to answer; when the check is allowed it is the licensing client and receives the
   * app-open log.
   */
  private Client currentClient;
  
  /**
   * Clients still to answer; each answer that does not finish the check lowers it by one.
   */
  private int mCheckClientSize;
  
  private SignedData mSignedData;
  
  public ResultListener(LicenseChecker paramLicenseChecker, LicenseCheckerCallback paramLicenseCheckerCallback, int paramInt, String paramString)
  {
    this.checker = paramLicenseChecker;
    this.mCallback = paramLicenseCheckerCallback;
    this.mCheckClientSize = paramInt;
    this.mInAppPurchaseId = paramString;
    this.mAppManagedClients = new ArrayList();
  }
  
  /**
   * May be called from any thread; the work moves to the checker's handler thread, where all
   * listeners' handleResponse calls run in turn.
   */
  public void result(final int paramInt, final Client paramClient, final SignedData paramSignedData)
  {
    this.checker.mHandler.post(new Runnable()
    {
      public void run()
      {
        if (Logger.INFO) {
          Logger.i("Client[" + paramClient.mPackageName + "] resp code: " + paramInt, ResultListener.class);
        }
        if (ResultListener.this.checker.mChecksInProgress.contains(ResultListener.this.mCallback)) {
          ResultListener.this.handleResponse(paramInt, paramClient, paramSignedData);
        }
      }
    });
  }
  
  /**
   * Code 1 means licensed and 16 means the client can manage a license; any other code only counts
   * the client down. Example with 3 clients answering 16, 0, 0: the count goes 3, 2, 1, 0, and
   * finishCheck reports NO_LICENSE with one client.
   */
  final void handleResponse(int paramInt, Client paramClient, SignedData paramSignedData)
  {
    this.currentClient = paramClient;
    if (paramClient == null) {
      throw new NullPointerException("Client cant be null at check license response.");
    }
    switch (paramInt)
    {
    case 1: 
      if (paramSignedData == null) {
        throw new NullPointerException("SignedData cant be null when response code is LICENSED.");
      }
      // Monthly apps need a live subscription unless one passed within the last day. A pass is
      // recorded and allows; a failure is treated like code 16.
      if ((paramSignedData.isMonthlyApp()) && (this.checker.needCheckSubscribe()))
      {
        if (paramClient.isSubscribe(this.checker.mContext, this.checker.mPackageName))
        {
          this.checker.saveCheckSubscribePassTime();
          this.mSignedData = paramSignedData;
          finishCheck();
          return;
        }
        this.mAppManagedClients.add(paramClient);
        break;
      }
      this.mSignedData = paramSignedData;
      finishCheck();
      return;
    case 16: 
      this.mAppManagedClients.add(paramClient);
    }
    if (--this.mCheckClientSize == 0) {
      finishCheck();
    }
  }
  
  /**
   * Removing the callback first makes any later result for this check skip handleResponse. An
   * allowed check broadcasts, logs the app open through the licensing client and resets sdkCancel
   * before calling allow.
   */
  private synchronized void finishCheck()
  {
    Client[] arrayOfClient = null;
    this.checker.mChecksInProgress.remove(this.mCallback);
    if (this.mSignedData != null)
    {
      this.checker.broadcastAppUseAllow();
      this.checker.sendUserOpenLog(this.currentClient);
      Logger.d("sdkCancel=false", getClass());
      LicenseChecker.sdkCancel = false;
      this.mCallback.allow();
    }
    else
    {
      synchronized (this.mAppManagedClients)
      {
        int i = this.mAppManagedClients.size();
        if (i > 0) {
          arrayOfClient = (Client[])this.mAppManagedClients.toArray(new Client[i]);
        }
      }
      // Without a license, clients able to manage one lead to NO_LICENSE. When there are none and
      // networkOpen is 0, a dialog is shown and no callback is made. Otherwise the result is
      // MISSING_MARKET_CLIENT.
      if ((arrayOfClient != null) && (arrayOfClient.length > 0))
      {
        AcquireLicenseHelper localAcquireLicenseHelper = new AcquireLicenseHelper(arrayOfClient, this.mInAppPurchaseId);
        this.mCallback.dontAllow(LicenseCheckerCallback.DontAllowReason.NO_LICENSE, localAcquireLicenseHelper);
      }
      else if (LicenseChecker.networkOpen == 0)
      {
        // Texts come from ResourceFactory's bundle; the close button has no listener, so it only
        // dismisses the dialog.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.checker.mContext);
        ResourceBundle localResourceBundle = ResourceFactory.getResourceBundle();
        localBuilder.setTitle(localResourceBundle.getString("S_Club_Message"));
        localBuilder.setMessage(localResourceBundle.getString("DIALOG_NO_NETWORK"));
        localBuilder.setPositiveButton(localResourceBundle.getString("FET_BT_CLOSE"), null);
        localBuilder.show();
      }
      else
      {
        AcquireLicenseHelper localAcquireLicenseHelper = new AcquireLicenseHelper(null, this.mInAppPurchaseId);
        this.mCallback.dontAllow(LicenseCheckerCallback.DontAllowReason.MISSING_MARKET_CLIENT, localAcquireLicenseHelper);
      }
    }
  }
}
