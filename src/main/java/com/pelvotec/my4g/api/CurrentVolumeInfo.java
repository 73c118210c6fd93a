/*
 * Holds the current data volume figures from the volume query, along with the common result fields
 * inherited from ApiResultMessage. Every value is kept as the raw string from the response.
 */
package com.pelvotec.my4g.api;

import com.ixroria.message.ApiResultMessage;

public class CurrentVolumeInfo extends ApiResultMessage{
	private static final long serialVersionUID = 1L;
	String using_volume = "";
	String unused_volume = "";
	String available_vloume = "";
	/**
	 * My4GApiParser.queryCurrentVolumeInfo does not fill this field, so it stays empty after
	 * parsing unless it is set elsewhere.
	 */
	String unit = "";
	String offer_type_outline = "";

	public String getAvailable_vloume() {
		return available_vloume;
	}

	public String getOffer_type_outline() {
		return offer_type_outline;
	}

	public String getUnit() {
		return unit;
	}

	public String getUnused_volume() {
		return unused_volume;
	}

	public String getUsing_volume() {
		return using_volume;
	}

	public void setAvailable_vloume(String available_vloume) {
		this.available_vloume = available_vloume;
	}

	public void setOffer_type_outline(String offer_type_outline) {
		this.offer_type_outline = offer_type_outline;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnused_volume(String unused_volume) {
		this.unused_volume = unused_volume;
	}

	public void setUsing_volume(String using_volume) {
		this.using_volume = using_volume;
	}

}
