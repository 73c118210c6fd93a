/*
 * Describes one add-on offer: name, code, volume, price and discount text as strings, plus an
 * isCheck flag that records whether it is selected. The strings stay null until set, while isCheck
 * starts false.
 */
package com.pelvotec.mybill.api;

public class PurchasePrepaidContent 
{
	/**
	 * Selection state kept beside the offer data; the JavaBean boolean pattern gives the getter
	 * isCheck and the setter setCheck.
	 */
	private boolean isCheck =false;
	private String add_offer_name;// String 加值方案名稱
	private String add_offer;// String 加值方案代碼
	private String add_volume;// String 加值資料量
	private String add_price;// String 加值定價
	private String add_discount_price;// String 加值折扣優惠說明

	public String getAdd_discount_price()
	{
		return add_discount_price;
	}

	public String getAdd_offer()
	{
		return add_offer;
	}

	public String getAdd_offer_name()
	{
		return add_offer_name;
	}

	public String getAdd_price()
	{
		return add_price;
	}

	public String getAdd_volume()
	{
		return add_volume;
	}

	public boolean isCheck()
	{
		return isCheck;
	}

	public void setAdd_discount_price(String add_discount_price)
	{
		this.add_discount_price = add_discount_price;
	}

	public void setAdd_offer(String add_offer)
	{
		this.add_offer = add_offer;
	}

	public void setAdd_offer_name(String add_offer_name)
	{
		this.add_offer_name = add_offer_name;
	}

	public void setAdd_price(String add_price)
	{
		this.add_price = add_price;
	}

	public void setAdd_volume(String add_volume)
	{
		this.add_volume = add_volume;
	}

	public void setCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}

}
