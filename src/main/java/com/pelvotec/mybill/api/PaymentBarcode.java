/*
 * Holds the barcodes for one bill payment on top of the ApiResultMessage fields.
 * MyBillApiParser.parseQueryBarcodeByMsisdn fills either fetBarcode alone or the due-date,
 * user-number and amount barcodes, so the other group stays null.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

public class PaymentBarcode extends ApiResultMessage{
	public String fetBarcode;
	public String dueDateBarcode;
	public String userNumBarcode;
	public String amountBarcode;
	String memoContent = "";
	String serviceContent = "";
	public String getFetBarcode() {
		return fetBarcode;
	}
	public void setFetBarcode(String fetBarcode) {
		this.fetBarcode = fetBarcode;
	}
	public String getDueDateBarcode() {
		return dueDateBarcode;
	}
	public void setDueDateBarcode(String dueDateBarcode) {
		this.dueDateBarcode = dueDateBarcode;
	}
	public String getUserNumBarcode() {
		return userNumBarcode;
	}
	public void setUserNumBarcode(String userNumBarcode) {
		this.userNumBarcode = userNumBarcode;
	}
	public String getAmountBarcode() {
		return amountBarcode;
	}
	public void setAmountBarcode(String amountBarcode) {
		this.amountBarcode = amountBarcode;
	}
	
	
	
}
