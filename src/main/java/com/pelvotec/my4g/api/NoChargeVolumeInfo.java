/*
 * Holds the account-level totals of free-of-charge data volume together with the per-offer
 * breakdown, plus the common result fields inherited from ApiResultMessage. My4GApiParser fills
 * the totals, then replaces the list with the entries it read. The parser never fills unit.
 */
package com.pelvotec.my4g.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class NoChargeVolumeInfo extends ApiResultMessage{

	private static final long serialVersionUID = 1L;
	private String account_date = "";
	private String query_date = "";
	/**
	 * Has no default, so unlike its neighbours it is null rather than empty until set.
	 */
	private String offer_type_outline;
	private String unit = "";
	private String over_vloume_total = "";
	private String available_vloume_total = "";
	private String using_vloume_total = "";
	private String unused_vloume_total = "";
	private String deferred_vloume_total = "";
	/**
	 * The overall percentage, kept as received text. Its default is empty, unlike NoChargeVolume's
	 * "0".
	 */
	private String percent = "";
	/**
	 * Starts as an empty list, so a failed parse leaves callers with zero entries instead of null.
	 */
	private ArrayList<NoChargeVolume> noChargeVolumes = new ArrayList<NoChargeVolume>();
	
	public String getAccount_date() {
		return account_date;
	}
	public String getAvailable_vloume_total() {
		return available_vloume_total;
	}
	public String getDeferred_vloume_total() {
		return deferred_vloume_total;
	}
	/**
	 * Returns the stored list itself, so changes made through it are seen by this object.
	 */
	public ArrayList<NoChargeVolume> getNoChargeVolumes() {
		return noChargeVolumes;
	}
	public String getOffer_type_outline() {
		return offer_type_outline;
	}
	public String getOver_vloume_total() {
		return over_vloume_total;
	}
	public String getPercent() {
		return percent;
	}
	public String getQuery_date() {
		return query_date;
	}
	public String getUnit() {
		return unit;
	}
	public String getUnused_vloume_total() {
		return unused_vloume_total;
	}
	public String getUsing_vloume_total() {
		return using_vloume_total;
	}
	public void setAccount_date(String account_date) {
		this.account_date = account_date;
	}
	public void setAvailable_vloume_total(String available_vloume_total) {
		this.available_vloume_total = available_vloume_total;
	}
	public void setDeferred_vloume_total(String deferred_vloume_total) {
		this.deferred_vloume_total = deferred_vloume_total;
	}
	/**
	 * Replaces the list reference outright. After a null is passed in, getNoChargeVolumes returns
	 * null.
	 */
	public void setNoChargeVolumes(ArrayList<NoChargeVolume> noChargeVolumes) {
		this.noChargeVolumes = noChargeVolumes;
	}
	public void setOffer_type_outline(String offer_type_outline) {
		this.offer_type_outline = offer_type_outline;
	}
	public void setOver_vloume_total(String over_vloume_total) {
		this.over_vloume_total = over_vloume_total;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public void setQuery_date(String query_date) {
		this.query_date = query_date;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setUnused_vloume_total(String unused_vloume_total) {
		this.unused_vloume_total = unused_vloume_total;
	}
	public void setUsing_vloume_total(String using_vloume_total) {
		this.using_vloume_total = using_vloume_total;
	}
	
}
