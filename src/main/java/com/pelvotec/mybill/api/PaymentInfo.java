/*
 * Holds the paid-fees result as a list of Payment entries, each with an amount, date and method
 * kept as strings, alongside memo and service content. MyBillApiParser.parserQueryPaidRecord
 * replaces the list once every record has been parsed.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class PaymentInfo extends ApiResultMessage{
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike PaymentByMsisdn, these start as null rather than as empty strings.
	 */
	String memoContent,serviceContent;
	/**
	 * Starts as an empty list, so getPayments returns a non-null list until setPayments is given
	 * null.
	 */
	ArrayList<Payment> payments = new ArrayList<Payment>();
	
	
	public String getMemoContent() {
		return memoContent;
	}
	public ArrayList<Payment> getPayments() {
		return payments;
	}
	public String getServiceContent() {
		return serviceContent;
	}
	public void setMemoContent(String memoContent) {
		this.memoContent = memoContent;
	}
	public void setPayments(ArrayList<Payment> payments) {
		// Stores the caller's list reference as is, so later changes to that list show up here.
		this.payments = payments;
	}
	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	/**
	 * One paid record; it holds no reference to its enclosing PaymentInfo.
	 */
	public static class Payment {
		String paidAmount;
		String paidDate;
		String payMethod;
		public String getPaidAmount() {
			return paidAmount;
		}
		public String getPaidDate() {
			return paidDate;
		}
		public String getPayMethod() {
			return payMethod;
		}
		public void setPaidAmount(String paidAmount) {
			this.paidAmount = paidAmount;
		}
		public void setPaidDate(String paidDate) {
			this.paidDate = paidDate;
		}
		public void setPayMethod(String payMethod) {
			this.payMethod = payMethod;
		}
		
	}
	
}
