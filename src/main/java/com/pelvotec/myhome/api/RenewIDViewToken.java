/*
 * Renews an IDView token. It reuses RenewToken's parameter list but targets the IDView URL, adds
 * the uppercased username through setDataDES, and replaces ciphertext with the msisdn's value.
 */
package com.pelvotec.myhome.api;

import com.pelvotec.data.ApiManager;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class RenewIDViewToken extends RenewToken {
	
	public RenewIDViewToken(HashMap<String,String> parmes) {
		super(parmes);
		url =  ApiUrls.RENEW_IDVIEW_TOKEN_URL.getUrl();
		addParams("idviewciphertext", ApiManager.setDataDES(parmes.get("username").toUpperCase(),true));
		addParams("ciphertext",ApiManager.setDataDES(parmes.get("msisdn"),false));
	}
}
