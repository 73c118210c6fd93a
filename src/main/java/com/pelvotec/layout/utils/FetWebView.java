/*
 * Extends WebView with fixed settings and adds helpers that probe a URL with an HTTP HEAD request.
 * checkUrl starts a UrlCheckTask on a new thread, and the task goes through checkRespStatus and
 * getRespStatus. It reports the result through IWebCallBack.onUrlFalse, where true means the
 * status was not between 200 and 300. loadUrl adds an X-PELVOTEC-USER-AGENT header that carries
 * the app version. StatusHandler reads mContext and iWebCallBack from within the same package.
 */
package com.pelvotec.layout.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.SystemParameters;
import com.pelvotec.utils.TeltatroLog;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FetWebView extends WebView {

	/**
	 * Uri.encode leaves these characters unescaped, so the URL's separators, query and fragment
	 * survive, and an existing '%' escape is not encoded a second time.
	 */
	private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
	
	public static String TAG = FetWebView.class.getSimpleName();
	Context mContext;
	IWebCallBack iWebCallBack;
	Handler statusHandler = new StatusHandler(this);
	
	/**
	 * onUrlFalse(true) signals a failed check, and UrlCheckTask passes false on success.
	 */
	public interface IWebCallBack {
		public void onUrlFalse(boolean state);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public FetWebView(Context context) {
		super(context);
		mContext = context;
		WebSettings webSetting = getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginsEnabled(true); 
		webSetting.setCacheMode(webSetting.LOAD_NO_CACHE);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSetting.setDomStorageEnabled(true);
		setVerticalScrollBarEnabled(false); 
		setHorizontalScrollBarEnabled(false);
		setWebChromeClient(new WebChromeClient());
	}
	
	
	public void setFetWebViewClient(WebViewClient webViewClient){
		setWebViewClient(webViewClient);
	}
	
	/**
	 * Accepts status 200 through 300 inclusive, so the -1 that getRespStatus returns on any error
	 * counts as a failure.
	 */
	public static boolean checkRespStatus(String url) {
		 int stateCode = getRespStatus(url);
		 if(stateCode >= 200 && stateCode <=300) return true;
		 return false;
	}
	
	/**
	 * The callback runs on the new background thread, not on the UI thread.
	 */
	public static void checkUrl(String url, IWebCallBack callback) {
		Runnable checkTask = new UrlCheckTask(url, callback);
		new Thread(checkTask).start();
	}
	
	/**
	 * Returns the status of the HEAD response, or -1 when building or executing the request
	 * throws. Both timeouts come from SystemParameters.getWeb_time_out(), and the finally block
	 * shuts down the client's connection manager in every case.
	 */
	public static int getRespStatus(String url){
		int statusCode = -1 ;
		HttpClient client = null;
		try{
			TeltatroLog.i(TAG, Uri.encode(url,ALLOWED_URI_CHARS));
			HttpHead head = new HttpHead(Uri.encode(url,ALLOWED_URI_CHARS));
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, SystemParameters.getWeb_time_out());
			HttpConnectionParams.setSoTimeout(httpParameters, SystemParameters.getWeb_time_out());
			client = new DefaultHttpClient(httpParameters);
			HttpResponse response = client.execute(head);
			statusCode = response.getStatusLine().getStatusCode();
		}catch(Exception t){
			t.getStackTrace();
		}finally{
			if(client != null) client.getConnectionManager().shutdown();
		}
		TeltatroLog.e(TAG, statusCode+"");
		return statusCode;
	}
	
	/**
	 * Each single-argument load passes through this method and gains the version header by
	 * delegating to the overload that takes a header map.
	 */
	@Override
	public void loadUrl(String url) {
		TeltatroLog.d(TAG,String.valueOf(url));
		HashMap<String, String> hMap =new HashMap<String, String>();
		hMap.put("X-PELVOTEC-USER-AGENT", ApiManager.getAppVersion(mContext));
		
        super.loadUrl(url,hMap);

    }
	
	/**
	 * Unlike the constructor, this turns zoom controls off, disables wide viewport and overview
	 * mode, and makes the background transparent. It also installs a plain WebViewClient, which
	 * replaces any client set earlier through setFetWebViewClient.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setContentViewSetting() {
		
		setHorizontalScrollBarEnabled(false);// 水平不顯示
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true); 
		webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setBuiltInZoomControls(false); 
        setWebViewClient(new WebViewClient());
        setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void setWebCallBack(IWebCallBack callback) {
		this.iWebCallBack = callback;
	}
}
