/*
 * Holds the add-on offers available to buy and the account date sent with them, plus the inherited
 * common result fields.
 */
package com.pelvotec.my4g.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class Purchase extends ApiResultMessage{
	private static final long serialVersionUID = 1L;
	private String account_date="";
	/**
	 * Null until setPurchaseContent is called.
	 */
	private ArrayList<PurchaseContent> purchaseContent;
	
	public String getAccount_date() {
		return account_date;
	}

	public ArrayList<PurchaseContent> getPurchaseContent() {
		return purchaseContent;
	}

	public void setAccount_date(String account_date) {
		this.account_date = account_date;
	}

	public void setPurchaseContent(ArrayList<PurchaseContent> purchaseContent) {
		this.purchaseContent = purchaseContent;
	}
}
