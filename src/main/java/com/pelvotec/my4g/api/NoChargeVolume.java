/*
 * Holds one offer's free-of-charge data volume figures, as one element of NoChargeVolumeInfo's
 * list. All values are strings as they arrive, and My4GApiParser fills every field except
 * over_vloume.
 */
package com.pelvotec.my4g.api;

public class NoChargeVolume {
	/**
	 * Defaults to "0" rather than empty, so an unset percent still reads as a number-like string.
	 */
	private String percent="0";
	private String offer_name = "";
	private String available_vloume = "";
	private String using_vloume = "";
	private String unused_vloume = "";
	private String deferred_vloume = "";
	/**
	 * The parser does not read this field, so it keeps its empty default after parsing.
	 */
	private String over_vloume = "";
	/**
	 * Unlike the other fields it has no default, so it is null until set.
	 */
	private String offer_expiration_date;
	
	public String getAvailable_vloume() {
		return available_vloume;
	}
	public String getDeferred_vloume() {
		return deferred_vloume;
	}
	public String getOffer_expiration_date() {
		return offer_expiration_date;
	}
	public String getOffer_name() {
		return offer_name;
	}
	public String getOver_vloume() {
		return over_vloume;
	}
	public String getPercent() {
		return percent;
	}
	public String getUnused_vloume() {
		return unused_vloume;
	}
	public String getUsing_vloume() {
		return using_vloume;
	}
	public void setAvailable_vloume(String available_vloume) {
		this.available_vloume = available_vloume;
	}
	public void setDeferred_vloume(String deferred_vloume) {
		this.deferred_vloume = deferred_vloume;
	}
	public void setOffer_expiration_date(String offer_expiration_date) {
		this.offer_expiration_date = offer_expiration_date;
	}
	public void setOffer_name(String offer_name) {
		this.offer_name = offer_name;
	}
	public void setOver_vloume(String over_vloume) {
		this.over_vloume = over_vloume;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public void setUnused_vloume(String unused_vloume) {
		this.unused_vloume = unused_vloume;
	}
	public void setUsing_vloume(String using_vloume) {
		this.using_vloume = using_vloume;
	}
	
	
}
