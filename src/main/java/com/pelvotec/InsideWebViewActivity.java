/*
 * Base for screens that show content in an embedded WebView. onCreate builds the layout and
 * installs WebPageClient, JsChromeClient and WebCallBackHandler, which each keep this activity so
 * their dialogs can finish it; BusyHandler receives the load timeout message. finish removes
 * cookies, clears the WebView cache and prunes the whole app cache directory before closing. The
 * urlAppend methods build query strings from the app version, idViewData and spInfo tokens, all of
 * which BaseActivity.onCreate fills.
 */
package com.pelvotec;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.pelvotec.data.ApiManager;
import com.pelvotec.layout.view.InsideWebViewLayout;
import com.pelvotec.utils.TeltatroLog;

import java.io.File;
import java.util.Date;

public abstract class InsideWebViewActivity extends Base20Activity {

    public InsideWebViewLayout webViewLayout;
    /**
     * Bound to the thread that constructs the activity; TimeoutRunnable sends to it from a
     * background thread.
     */
    public Handler handler = new BusyHandler(this);

    /**
     * 複寫要用的 WebViewClient
     */
    protected WebViewClient getClient() {
        return new WebPageClient(this);
    }

    /**
     * 處理 WebChromeClient 的例外狀況(alert，confirm)
     */
    protected WebChromeClient getChromeClient() {
        return new JsChromeClient(this);
    }

    /**
     * 開啟 Web 時的事件，此處不處理
     */
    @Override
    protected void addOpenPageEvent() {

    }

    /**
     * 清除 Cookie 與 WebView 快取後關閉
     */
    public void finish() {
        CookieSyncManager.createInstance(this);
        // CookieManager is shared by the process, so this removes cookies for every WebView in the
        // app.
        CookieManager.getInstance().removeAllCookie();

        // finish can run before onCreate builds the layout, for example on the restart path in
        // BaseActivity.onCreate, so both references may be null.
        if (webViewLayout != null && webViewLayout.webView != null) {
            try {
                webViewLayout.webView.clearCache(true);
            } catch (NullPointerException e) {
                TeltatroLog.i(TAG, "clearCache() - NullPointerException");
                e.printStackTrace();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        // With days 0 the cutoff is the current time, so every entry last modified before now is
        // removed.
        clearCache(this, 0);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        webViewLayout = new InsideWebViewLayout(mContext);
        webViewLayout.webView.setWebViewClient(getClient());
        webViewLayout.webView.setWebChromeClient(getChromeClient());
        webViewLayout.webView.setWebCallBack(new WebCallBackHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        webViewLayout.removeAllViews();
        webViewLayout.webView.destroy();
    }

    @Override
    protected void setPageTitle(String title) {

    }

    @Override
    protected void setLayoutAndData() {

    }

    public static void clearCache(Context context, final int days) {
        TeltatroLog.i(TAG, String.format("Starting cache prune, deleting files older than %d days", days));
        int numFilesDeleted = 0;

        File cacheDir = context.getCacheDir();
        numFilesDeleted = clearCacheFolder(cacheDir, days);

        TeltatroLog.i(TAG, String.format("Cache pruning completed, %d files deleted", numFilesDeleted));
    }

    /**
     * Clears subdirectories first so they can become empty, then deletes old entries, and returns
     * how many deletions succeeded, directories included. For example, with days 0, a folder
     * holding one file and a subfolder with two files returns 2 + 1 + 1 = 4.
     */
    static int clearCacheFolder(File dir, int days) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                // listFiles returns null if listing fails. The resulting exception is caught
                // below, and the count gathered so far is returned.
                for (File child:dir.listFiles()) {

                    //first delete subdirectories recursively
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, days);
                    }

                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < new Date().getTime() - days * 24L * 60 * 60 * 1000) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
            catch(Exception e) {
                TeltatroLog.e(TAG, String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }
        return deletedFiles;
    }

    public String urlAppendBaseData(String url) {
        StringBuilder stringBuilder = new StringBuilder(url);

        // The app version is appended with "&" if the URL already has a query, otherwise with "?".
        if (url.contains("?")) {

            stringBuilder.append("&userAppVersion=" + ApiManager.getAppVersion(this));
        } else {

            stringBuilder.append("?userAppVersion=" + ApiManager.getAppVersion(this));
        }
        // Always joined with "&", which holds because either branch above has already started a
        // query.
        stringBuilder.append("&platform=2");

        return stringBuilder.toString();
    }

    //Idview使用者資訊
    public String urlAppendIdViewUserData(String url) {

        // Needs idViewData, which is set only when the intent carried "IDViewData", plus tokens
        // saved earlier in spInfo.
        StringBuilder stringBuilder = new StringBuilder(urlAppendBaseData(url));

        stringBuilder.append("&username=" + idViewData.getUserName())
                .append("&msisdn=" + idViewData.getSelectUserData().getMsisdn())
                .append("&token.token=" + spInfo.getString("idView_Token"))
                .append("&token.ticketTime=" + spInfo.getString("idView_TicketTime"))
                .append("&identifier=" + idViewData.getIdentifier());

        return stringBuilder.toString();
    }

    //使用者資訊
    public String urlAppendUserData(String url) {
        // Uses the "token" and "ticketTime" keys in spInfo, not the idView_ keys used above.
        StringBuilder stringBuilder = new StringBuilder(urlAppendBaseData(url));

        stringBuilder.append("&accountId=" + idViewData.getSelectUserData().getAccount_id())
                .append("&customerId=" + idViewData.getSelectUserData().getCustomer_id())
                .append("&subscriberId=" + idViewData.getSelectUserData().getSubscriber_id())
                .append("&token.token=" + spInfo.getString("token"))
                .append("&ticketTime=" + spInfo.getString("ticketTime"))
                .append("&identifier=" + idViewData.getIdentifier())
                .append("&msisdn=" + idViewData.getSelectUserData().getMsisdn());

        return stringBuilder.toString();
    }

}
