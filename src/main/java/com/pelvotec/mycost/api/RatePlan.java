/*
 * Holds one rate plan read from a tariff response and builds its display label. Strings start
 * empty and rate starts at -1, and a plan keeps these for any field its JSON lacked.
 */
package com.pelvotec.mycost.api;

import com.pelvotec.data.HardCodeWording;

public class RatePlan {
	private String offerCode = "";
	private String rateName = "";
	private String rateDescription = "";
	private String effectiveDate = "";
	private String rateType = "";
	private int rate = -1;

	/**
	 * The label is a ✻ mark, then the rate type word plus a space when the type is recognised,
	 * then the name. An unrecognised type with the name "Basic" gives "✻Basic".
	 */
	public static String getFormattedRateName(final RatePlan ratePlan) {
		String rateType = getRateTypeString(ratePlan.getRateType());
		if (!rateType.equals("")) {
			rateType += " ";
		}
		return "✻" + rateType + ratePlan.getRateName();
	}

	/**
	 * Maps the two rate type codes from HardCodeWording to their display words; any other code,
	 * including an empty one, yields an empty string.
	 */
	public static String getRateTypeString(final String rateType) {
		String result = "";
		if (rateType.equals(HardCodeWording.RATE_TYPE_VOICE)) {
			result = HardCodeWording.VOICE;
		} else if (rateType.equals(HardCodeWording.RATE_TYPE_DATA)) {
			result = HardCodeWording.NET;
		}
		return result;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getOfferCode() {
		return offerCode;
	}

	public int getRate() {
		return rate;
	}

	public String getRateDescription() {
		return rateDescription;
	}

	public String getRateName() {
		return rateName;
	}

	public String getRateType() {
		return rateType;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setOfferCode(String offerCode) {
		this.offerCode = offerCode;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setRateDescription(String rateDescription) {
		this.rateDescription = rateDescription;
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}

	public void setRateType(String rateType) {
		this.rateType = rateType;
	}
}
