/*
 * Holds the parsed mobile internet status query result: a status string plus open and close
 * wording, carried on top of the shared ApiResultMessage fields.
 */
package com.pelvotec.mycall.api;

import com.ixroria.message.ApiResultMessage;

public class MobileNetInfo extends ApiResultMessage {
	private static final long serialVersionUID = 1L;
	/**
	 * Each field starts as an empty string, so a getter returns "" instead of null when the parser
	 * stopped before setting it.
	 */
	private String mobile_internet_status = "";
	private String open_wording = "";
	private String close_wording = "";

	public String getClose_wording() {
		return close_wording;
	}

	public String getMobile_internet_status() {
		return mobile_internet_status;
	}

	public String getOpen_wording() {
		return open_wording;
	}

	public void setClose_wording(String close_wording) {
		this.close_wording = close_wording;
	}

	public void setMobile_internet_status(String mobile_internet_status) {
		this.mobile_internet_status = mobile_internet_status;
	}

	public void setOpen_wording(String open_wording) {
		this.open_wording = open_wording;
	}
}
