/*
 * Carries the payment-amount result for one number: the number, the ID, the total amount, the bill
 * date and the due date, plus memo and service content. Every field starts as an empty string, so
 * a field the parser never reached reads as "" rather than null.
 * MyBillApiParser.parserQueryPaymentInfoByMsisdn sets five of them from payment_by_msisdn_info,
 * and setters exist for all seven.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

public class PaymentByMsisdn extends ApiResultMessage{
	private static final long serialVersionUID = 1L;
	String memoContent = "";
	String serviceContent = "";
	String msisdn = "";
	String rocId = "";
	String totalAmount = "";
	String billDate = "";
	String dueDate = "";
	
	public String getMemoContent() {
		return memoContent;
	}
	public String getServiceContent() {
		return serviceContent;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public String getRocId() {
		return rocId;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public String getBillDate() {
		return billDate;
	}
	public String getDueDate() {
		return dueDate;
	}
	public void setMemoContent(String memoContent) {
		this.memoContent = memoContent;
	}
	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setRocId(String rocId) {
		this.rocId = rocId;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	
	
}
