/*
 * Collects form parameters for a token-renewal call and posts them to url through HttpRequest,
 * returning the response text. The constructor copies every supplied entry, then adds ciphertext
 * derived from the username via ApiManager.setDataDES. Subclasses may change url and add or
 * replace parameters before request() is called.
 */
package com.pelvotec.myhome.api;

import com.pelvotec.data.ApiManager;
import com.ixroria.api.ApiUrls;
import com.ixroria.net.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RenewToken {
	public static final String TAG = "RenewToken_API" ;
	
	private String resultData ;
	private List<NameValuePair> params = null ; 
	protected String url = ApiUrls.RENEW_TOKEN_URL.getUrl() ; 
	private int timeout = 60000; 
	
	public RenewToken(HashMap<String,String> parmes) {
		params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : parmes.entrySet()) {
			addParams(entry.getKey(), entry.getValue());	
		}
		// Added after the copy loop, so a ciphertext key in the map is replaced by this derived
		// value.
		addParams("ciphertext", ApiManager.setDataDES(parmes.get("username"),false));
	}

	
	/**
	 * Keeps parameter names unique. An existing pair with the same name is removed first, so the
	 * newest value wins and moves to the end of the list.
	 */
	protected void addParams(String name ,String value) {
		BasicNameValuePair param = new BasicNameValuePair(name, value);
		for(int i = 0 ;i<params.size();i++){
			BasicNameValuePair pp = (BasicNameValuePair)params.get(i) ;
			if(pp.getName().equals(name)){
				params.remove(pp) ;
			}
		}
	
		params.add(param);
	}
	
	public String request() {
		String url = this.url;	
		
		HttpRequest request = new HttpRequest();
		return request.sendRequest(this.url, params);
	}
	
	public static interface IRenewToken{
		void onDone(String data) ;
	}
}
