/*
 * Holds a prepaid top-up query result: available amount, volume unit and total unused volume as
 * strings, plus a list of PurchasePrepaidContent options. The three strings start empty, while
 * purchaseContent starts null until setPurchaseContent is called.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class PurchasePrepaid extends ApiResultMessage
{

	private static final long serialVersionUID = 1L;
	private String available_account = "";// String 可扣金額
	private String volume_unit = "";// String 儲值資料單位
	private String total_unused_vloume = "";// String 儲值資料可使用總量
	/**
	 * Null until set, so code iterating it must check first.
	 */
	private ArrayList<PurchasePrepaidContent> purchaseContent;//儲值總量資訊

	/**
	 * Static accessor that exposes the serialization version constant.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public String getAvailable_account()
	{
		return available_account;
	}

	public ArrayList<PurchasePrepaidContent> getPurchaseContent()
	{
		return purchaseContent;
	}

	public String getTotal_unused_vloume()
	{
		return total_unused_vloume;
	}

	public String getVolume_unit()
	{
		return volume_unit;
	}

	public void setAvailable_account(String available_account)
	{
		this.available_account = available_account;
	}

	public void setPurchaseContent(ArrayList<PurchasePrepaidContent> purchaseContent)
	{
		this.purchaseContent = purchaseContent;
	}

	public void setTotal_unused_vloume(String total_unused_vloume)
	{
		this.total_unused_vloume = total_unused_vloume;
	}

	public void setVolume_unit(String volume_unit)
	{
		this.volume_unit = volume_unit;
	}

}
