/*
 * Holds the one future rate plan parsed from an ordered-tariff response, on top of what
 * ApiResultMessage carries. Every string starts empty, so a null or missing plan reads as empty
 * strings rather than null.
 */
package com.pelvotec.mycost.api;

import com.ixroria.message.ApiResultMessage;

public class OrderedTariffInfo  extends ApiResultMessage{
	private static final long serialVersionUID = 1L;
	private String effectiveDate = "";
	private String offerCode = "";
	private String rateDescription = "";
	private String rateName = "";

	public String getEffectiveDate() {
		return effectiveDate;
	}
	public String getOfferCode() {
		return offerCode;
	}
	public String getRateDescription() {
		return rateDescription;
	}
	public String getRateName() {
		return rateName;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public void setOfferCode(String offerCode) {
		this.offerCode = offerCode;
	}
	public void setRateDescription(String rateDescription) {
		this.rateDescription = rateDescription;
	}
	public void setRateName(String rateName) {
		this.rateName = rateName;
	}
	
}
