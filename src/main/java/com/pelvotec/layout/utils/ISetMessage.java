/*
 * Callback contract that hands an implementer a type, a product id and two WebViewClients.
 */
package com.pelvotec.layout.utils;

import android.webkit.WebViewClient;

public interface ISetMessage {
	abstract void setDescAndRemindMessage(
			String type,
			String productId,
			WebViewClient productDesc,
			WebViewClient productRemind);
}
