/*
 * Holds a billing address result: street address, region, city and home, company and other phone
 * numbers, each as a string. As an ApiResultMessage it can be returned with other API results;
 * every field starts as an empty string, so a getter returns "" rather than null until its setter
 * stores another value.
 */
package com.pelvotec.mybill.api;

import com.ixroria.message.ApiResultMessage;

public class BillAddressInfo extends ApiResultMessage {
	/**
	 * Fixed serial version so serialized instances stay readable while the fields keep their
	 * shape.
	 */
	private static final long serialVersionUID = 1L;
	String address = "";
	String region = "";
	String city = "";
	String homePhoneNumber = "";
	String companyPhoneNumber = "";
	String otherPhoneNumber = "";

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyPhoneNumber() {
		return companyPhoneNumber;
	}

	public String getHomePhoneNumber() {
		return homePhoneNumber;
	}

	public String getOtherPhoneNumber() {
		return otherPhoneNumber;
	}

	public String getRegion() {
		return region;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyPhoneNumber(String companyPhoneNumber) {
		this.companyPhoneNumber = companyPhoneNumber;
	}

	public void setHomePhoneNumber(String homePhoneNumber) {
		this.homePhoneNumber = homePhoneNumber;
	}

	public void setOtherPhoneNumber(String otherPhoneNumber) {
		this.otherPhoneNumber = otherPhoneNumber;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
