/*
 * Holds a prepaid purchase-history result: memo and service text plus a list of PrePaidRecord
 * entries, each keeping amount, date and method as plain strings. Callers fill it through the
 * setters and read the list back by reference.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class PrePaidRecordInfo extends ApiResultMessage
{
	private static final long serialVersionUID = 1L;
	
	String memoContent;
	String serviceContent;
	
	/**
	 * The list starts empty, so getPrePaidRecords gives a usable list until setPrePaidRecords
	 * replaces it, possibly with null.
	 */
	ArrayList<PrePaidRecord> prePaidRecords = new ArrayList<PrePaidRecord>();

	public String getMemoContent() 
	{
		return memoContent;
	}

	public ArrayList<PrePaidRecord> getPrePaidRecords() 
	{
		return prePaidRecords;
	}

	public String getServiceContent() 
	{
		return serviceContent;
	}

	public void setMemoContent(String memoContent) 
	{
		this.memoContent = memoContent;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getPrePaidRecords.
	 */
	public void setPrePaidRecords(ArrayList<PrePaidRecord> prePaidRecords) 
	{
		this.prePaidRecords = prePaidRecords;
	}

	public void setServiceContent(String serviceContent) 
	{
		this.serviceContent = serviceContent;
	}

	/**
	 * Static nested, so entries are built without an outer instance; values stay as text with no
	 * parsing or checking.
	 */
	public static class PrePaidRecord
	{
		String prePaidAmount;	//購買金額
		String prePaidDate;	//購買日期
		String prePaidMethod;	//購買方式

		public String getPrePaidAmount() 
		{
			return prePaidAmount;
		}

		public String getPrePaidDate() 
		{
			return prePaidDate;
		}

		public String getPrePaidMethod() 
		{
			return prePaidMethod;
		}

		public void setPrePaidAmount(String prePaidAmount) 
		{
			this.prePaidAmount = prePaidAmount;
		}

		public void setPrePaidDate(String prePaidDate) 
		{
			this.prePaidDate = prePaidDate;
		}

		public void setPrePaidMethod(String prePaidMethod) 
		{
			this.prePaidMethod = prePaidMethod;
		}
	}
}
