/*
 * Callback that receives the purchase item whose row checkbox was tapped.
 */
package com.pelvotec.mybill.adapter;

import com.pelvotec.mybill.api.PurchasePrepaidContent;

public interface ApplyDataAdapter$IOnclickListItemData {
	public void onclick(PurchasePrepaidContent data);
}
