/*
 * Bundles a prepaid balance query result: available balance and date, memo and service text, a
 * remaining unit, total and percentage, and a list of NoChargeVolume entries. Every string field
 * starts as an empty string, so getters return "" rather than null before they are set; only
 * noChargeVolumes starts null. Values are kept as text with no parsing, so any numeric use of
 * totalUnusedVloume or usingVloumePercent must convert them first.
 */
package com.pelvotec.mybill.api;

import com.pelvotec.my4g.api.NoChargeVolume;
import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class QueryPrePaidInfo extends ApiResultMessage
{

	private static final long serialVersionUID = 1L;

	String availableAccount	= "";		//可扣餘額
	String availableDate	= "";		//可使用日期
	
	String memoContent		= "";		//購買提醒文字顯示
	String serviceContent	= "";		//購買指定服務
	
	String volumeUnit		= "";		//免費通話剩餘量單位
	String totalUnusedVloume= "";		//免費通話剩餘可使用總量
	String usingVloumePercent="";		//剩餘可使用數量百分比
	
	/**
	 * Null until setNoChargeVolumes runs, and the list passed in is stored as is.
	 */
	private ArrayList<NoChargeVolume> noChargeVolumes;

	public String getAvailableAccount() 
	{
		return availableAccount;
	}

	public String getAvailableDate() 
	{
		return availableDate;
	}

	public String getMemoContent() 
	{
		return memoContent;
	}

	public ArrayList<NoChargeVolume> getNoChargeVolumes() 
	{
		return noChargeVolumes;
	}

	public String getServiceContent() 
	{
		return serviceContent;
	}

	public String getTotalUnusedVloume() 
	{
		return totalUnusedVloume;
	}

	public String getUsingVloumePercent() 
	{
		return usingVloumePercent;
	}

	public String getVolumeUnit() 
	{
		return volumeUnit;
	}

	public void setAvailableAccount(String availableAccount) 
	{
		this.availableAccount = availableAccount;
	}

	public void setAvailableDate(String availableDate) 
	{
		this.availableDate = availableDate;
	}

	public void setMemoContent(String memoContent) 
	{
		this.memoContent = memoContent;
	}

	public void setNoChargeVolumes(ArrayList<NoChargeVolume> noChargeVolumes) 
	{
		this.noChargeVolumes = noChargeVolumes;
	}

	public void setServiceContent(String serviceContent) 
	{
		this.serviceContent = serviceContent;
	}

	public void setTotalUnusedVloume(String totalUnusedVloume) 
	{
		this.totalUnusedVloume = totalUnusedVloume;
	}

	public void setUsingVloumePercent(String usingVloumePercent) 
	{
		this.usingVloumePercent = usingVloumePercent;
	}

	public void setVolumeUnit(String volumeUnit) 
	{
		this.volumeUnit = volumeUnit;
	}
}
