/*
 * Holds one roaming offer as plain strings together with a start and an end date. The start
 * getters split startDateFormat into year, month, day, hour and minute strings using the older
 * Date accessors, which read the fields in the JVM's default time zone. No such split getters
 * exist for the end date.
 */
package com.pelvotec.international.api;

import java.util.Date;

public class DataRoaming {
	String available = "";
	String installStatus = "";
	String offerCode = "";
	String offerName = "";
	String offerPeriod = "";
	/**
	 * Both dates default to the moment of construction, so an offer whose dates are never set
	 * reports "now" for its start and its end.
	 */
	Date startDateFormat = new Date();
	Date endDateFormat = new Date();

	public String getAvailable() {
		return available;
	}

	public Date getEndDateFormat() {
		return endDateFormat;
	}

	public String getInstallStatus() {
		return installStatus;
	}

	public String getOfferCode() {
		return offerCode;
	}

	public String getOfferName() {
		return offerName;
	}

	public String getOfferPeriod() {
		return offerPeriod;
	}

	public String getStartDate() {
		// getDate gives the day of the month, 1 to 31, and the result is not zero-padded, so day 7
		// comes back as "7".
		return String.valueOf(startDateFormat.getDate());
	}

	public Date getStartDateFormat() {
		return startDateFormat;
	}

	public String getStartHour() {
		// Hours are 0 to 23 and minutes 0 to 59, neither padded, so 9:05 reads as "9" and "5".
		return String.valueOf(startDateFormat.getHours());
	}

	public String getStartMinute() {
		return String.valueOf(startDateFormat.getMinutes());
	}

	public String getStartMonth() {
		// getMonth counts from zero, so the +1 turns March's 2 into "3".
		return String.valueOf(startDateFormat.getMonth() + 1);
	}

	public String getStartYear() {
		// getYear counts years since 1900, so 1900 is added back to give the full year.
		return String.valueOf(startDateFormat.getYear() + 1900);
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public void setEndDateFormat(Date endDateFormat) {
		this.endDateFormat = endDateFormat;
	}

	public void setInstallStatus(String installStatus) {
		this.installStatus = installStatus;
	}

	public void setOfferCode(String offerCode) {
		this.offerCode = offerCode;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public void setOfferPeriod(String offerPeriod) {
		this.offerPeriod = offerPeriod;
	}

	public void setStartDateFormat(Date startDateFormat) {
		this.startDateFormat = startDateFormat;
	}
}
