/*
 * Carries an unbilled-charges query result: amount, bill date, due date, period and total amount,
 * an ordered map of item contents, a list of per-number DataUsage rows, and data-quota fields.
 * Every field starts non-null. The strings start empty except show_data_quota and d2UsageTotal,
 * which start as "0", and the map and list start empty.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class QueryUnBillData extends ApiResultMessage
{

	private static final long serialVersionUID = 1L;

	private String amount = "";
	private String billDate = "";
	private String dueDate = "";
	private String period = "";

	private String totalAmount = "";

	/**
	 * LinkedHashMap keeps insertion order, so items come back in the order they were put.
	 * getItemContents widens the type to HashMap, but iteration still follows insertion order.
	 */
	private LinkedHashMap<String, String> itemContents = new LinkedHashMap<String, String>();

	private ArrayList<DataUsage> vectorDataUsage = new ArrayList<DataUsage>();

	private String	dataQuota 			= "";	//流量組合總量
	private String	dataQuotaUnit 		= "";	//流量組合資料量單位
	/**
	 * Unlike the other strings, starts as "0", so readers see "0" rather than "" until
	 * setShow_data_quota runs.
	 */
	private String	show_data_quota 	= "0";	//流量組合是否允許查詢
	private String	d2UsageTotal 		= "0";	//流量組合使用總量
	
	public String getAmount() 
	{
		return amount;
	}

	public String getBillDate() 
	{
		return billDate;
	}

	public String getD2UsageTotal() 
	{
		return d2UsageTotal;
	}

	public String getDataQuota() 
	{
		return dataQuota;
	}

	public String getDataQuotaUnit() 
	{
		return dataQuotaUnit;
	}

	/**
	 * Getter and setter use the name DataUsage for the vectorDataUsage field, and the setter
	 * replaces the list reference.
	 */
	public ArrayList<DataUsage> getDataUsage() 
	{
		return vectorDataUsage;
	}

	public String getDueDate() 
	{
		return dueDate;
	}

	public HashMap<String, String> getItemContents() 
	{
		return itemContents;
	}

	public String getPeriod() 
	{
		return period;
	}

	public String getShow_data_quota() 
	{
		return show_data_quota;
	}

	public String getTotalAmount() 
	{
		return totalAmount;
	}

	public void setAmount(String amount) 
	{
		this.amount = amount;
	}

	public void setBillDate(String billDate) 
	{
		this.billDate = billDate;
	}

	public void setD2UsageTotal(String d2UsageTotal) 
	{
		this.d2UsageTotal = d2UsageTotal;
	}

	public void setDataQuota(String dataQuota) 
	{
		this.dataQuota = dataQuota;
	}

	public void setDataQuotaUnit(String dataQuotaUnit) 
	{
		this.dataQuotaUnit = dataQuotaUnit;
	}

	public void setDataUsage(ArrayList<DataUsage> vectorDataUsage) 
	{
		this.vectorDataUsage = vectorDataUsage;
	}

	public void setDueDate(String dueDate) 
	{
		this.dueDate = dueDate;
	}

	/**
	 * Takes a LinkedHashMap, so the order-keeping type is kept even though the getter widens it.
	 */
	public void setItemContents(LinkedHashMap<String, String> itemContents) 
	{
		this.itemContents = itemContents;
	}

	public void setPeriod(String period) 
	{
		this.period = period;
	}

	public void setShow_data_quota(String show_data_quota) 
	{
		this.show_data_quota = show_data_quota;
	}

	public void setTotalAmount(String totalAmount) 
	{
		this.totalAmount = totalAmount;
	}

	/**
	 * One usage row holding msdn and msisdn side by side with unit and usage; all four are null
	 * until set.
	 */
	public static class DataUsage
	{
		String msdn;
		String msisdn;
		String unit;
		String usage;

		public String getMsdn() 
		{
			return msdn;
		}

		public String getMsisdn() 
		{
			return msisdn;
		}

		public String getUnit() 
		{
			return unit;
		}

		public String getUsage() 
		{
			return usage;
		}

		public void setMsdn(String msdn) 
		{
			this.msdn = msdn;
		}

		public void setMsisdn(String msisdn) 
		{
			this.msisdn = msisdn;
		}

		public void setUnit(String unit) 
		{
			this.unit = unit;
		}

		public void setUsage(String usage) 
		{
			this.usage = usage;
		}
	}

}
