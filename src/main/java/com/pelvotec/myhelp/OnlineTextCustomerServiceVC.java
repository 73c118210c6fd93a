/*
 * Shows the online text customer service chat in a web view. onCreate installs the custom
 * WebViewClient and takes the base URL from the page info. Logged-in users pass a token check
 * first, after which user data and an auth token are appended; others get the app version and
 * platform instead. openWebView appends device details and loads the URL. The client records the
 * page title as chatID, runs a load timeout, and routes URLs with the fet360 prefix to
 * PageTransManager. onStop clears cookies, reports a finished chat when chatID is all digits, and
 * closes the screen.
 */
package com.pelvotec.myhelp;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.SystemParameters;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/*
 * 線上文字客服頁面, 透過InsideWebViewActivity撈取頁面
 */
public class OnlineTextCustomerServiceVC extends InsideWebViewActivity {

	/**
	 * Base URL built up in onCreate; openWebView's parameter of the same name shadows it, so the
	 * device parameters added there are not stored back here.
	 */
	String url;

	/**
	 * Title of the last fully loaded page; onStop uses it as the chat id only when it consists of
	 * digits.
	 */
	String chatID;
	
	public static final String TAG = "OnlineTextCustomerServiceVC";
	
	final void openWebView(String url) {
		String osVersion = Build.VERSION.SDK; 
		String sessionId = ApiManager.getSessionID(mContext);
		
		String phoneModel = Build.MODEL; // 手機型號
		
		// Each parameter starts with &, so the URL must already carry a query string; the
		// logged-out branch of onCreate adds the leading ? itself.
		url = url + "&osVersion=" + osVersion + "&sessionId=" + sessionId + "&mobileId=" + phoneModel;
 
		webViewLayout.webView.loadUrl(url);
	}

	protected WebViewClient getOnlineChatClient() {

		return new WebViewClient() {
			
			// Set when a page starts loading and cleared when it finishes; read by the timeout thread.
			boolean timeout = false;
			
			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);
				CustomProgressDialog.dismiss();
				chatID = view.getTitle();
				timeout = false;
				TeltatroLog.i("OnlineTextCustomerServiceVC", "Title:" + view.getTitle() + " ");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each page start shows the progress bar and arms the flag; the background thread
				// sleeps for the configured web timeout and, if onPageFinished has not cleared the
				// flag by then, posts message 0 to the activity's handler.
				CustomProgressDialog.showProgressBar(mContext);
				timeout = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(SystemParameters.getWeb_time_out());
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (timeout) {
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
				// This dismisses the progress bar but leaves the timeout flag set, so the timeout
				// message can still be posted after an error.
				CustomProgressDialog.dismiss();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The default WebViewClient handling cancels the load on an SSL error; the
				// progress bar is then dismissed.
				super.onReceivedSslError(view, handler, error);
				CustomProgressDialog.dismiss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// URLs with the fet360 prefix are decoded as UTF-8 and handed to PageTransManager;
				// its result is loaded only when non-empty, and returning true stops the WebView
				// from loading the original. Any other URL is loaded in this same view.
				boolean isFet360 = url.startsWith("fet360");
				
				 if (isFet360){
					try {
						TeltatroLog.d(TAG, URLDecoder.decode(url,"UTF-8"));
						String encodeURL = PageTransManager.toTrans(OnlineTextCustomerServiceVC.this, idViewData, URLDecoder.decode(url,"UTF-8"));
						if(!"".equals(encodeURL)) view.loadUrl(encodeURL);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					return isFet360;
				}
				 
				view.loadUrl(url);
				return false;
			}
		};
	}

	@Override
	protected void setPageTitle(String title) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The client is installed before any URL is loaded, so the first page already gets the
		// progress and timeout handling.
		webViewLayout.webView.setWebViewClient(getOnlineChatClient());
		
		setLayoutAndData(webViewLayout, 5, 3);
		
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		
		url = thisPageInfo.page_url;

		// For logged-in users the page loads only after the token check succeeds; on failure
		// nothing is loaded. The check and the appended user data differ by account type.
		if(idViewData.isLogin()){

			// 依照會員類別發送 URL apend token
			if(idViewData.isIDView()){

				MyHomeApiManager.checkIdViewToken(this, idViewData.getApiParamsMap(mContext, true), new ApiManager.IApiDataState() {

					@Override
					public void onResult(boolean isResultSuccess, Object apiData) {
						if(isResultSuccess){

							url = urlAppendIdViewUserData(url);
							url += "&FETSSOCookie=" + spInfo.getString("csp_auth_token");
							openWebView(url);
						}
					}
				});

			}else{

				MyHomeApiManager.cheeckToken(this, idViewData.getApiParamsMap(mContext, false), new ApiManager.IApiDataState() {

					@Override
					public void onResult(boolean isResultSuccess, Object apiData) {
						if(isResultSuccess){

							url = urlAppendUserData(url);
							url += "&FETSSOCookie=" + spInfo.getString("csp_auth_token");
							openWebView(url);
						}
					}
				});
			}

		}else{

			String appRealVersion	= ApiManager.getAppRealVersion(mContext);
			// Logged-out users get the app version and platform 2 as a fresh query string, so the
			// configured page URL is expected to have no query of its own.
			url += "?userAppVersion="+appRealVersion+"&platform="+ "2";
			openWebView(url);
		}
	}

	@Override
	protected void onStop() {
		
		TeltatroLog.i(TAG, "onlineChat onStop()");
		
		super.onStop();
		
		// All cookies are removed on every stop, so a later visit starts without the previous web
		// session's cookies.
		CookieSyncManager.createInstance(this); 
        CookieManager cookieManager = CookieManager.getInstance(); 
        cookieManager.removeAllCookie(); 
		
		// A title made only of digits, such as 12345, is reported as a completed chat; a title
		// containing letters is skipped.
		if(chatID != null && chatID.matches("^[0-9]*$")){
			TeltatroLog.i(TAG, "chatID=" + chatID);
			MyHelpApiManager.completeChat(this, chatID, new ApiManager.IApiDataState() {
				
				@Override
				public void onResult(boolean isResultSuccess, Object apiData) {
				}
			});
		}
		// Finishing here means leaving the screen always ends the activity, so returning to the
		// chat reloads it from onCreate.
		finish();
	}

}
