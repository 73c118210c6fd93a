/*
 * Holds the RBT query result: a list of tone offers plus service and memo texts with their popup
 * flags, on top of ApiResultMessage. The four memo and service accessors override base-class
 * methods, so code holding an ApiResultMessage sees the values the parser set here.
 */
package com.pelvotec.mycall.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class RbtInfo extends ApiResultMessage {
	private static final long serialVersionUID = 1L;
	private String memo_content_info = "";
	private String service_content = "";
	private String service_is_popup = "";
	private String memo_content = "";
	private String memo_is_popup = "";
	/**
	 * Has no initial list and stays null until setRingBellTones is called, unlike the string
	 * fields, which start empty.
	 */
	private ArrayList<RingBellTones> ringBellTones;

	@Override
	public String getMemo_content() {
		return memo_content;
	}

	public String getMemo_content_info() {
		return memo_content_info;
	}

	@Override
	public String getMemo_is_popup() {
		return memo_is_popup;
	}

	public ArrayList<RingBellTones> getRingBellTones() {
		return ringBellTones;
	}

	@Override
	public String getService_content() {
		return service_content;
	}

	@Override
	public String getService_is_popup() {
		return service_is_popup;
	}

	@Override
	public void setMemo_content(String memo_content) {
		this.memo_content = memo_content;
	}

	public void setMemo_content_info(String memo_content_info) {
		this.memo_content_info = memo_content_info;
	}

	@Override
	public void setMemo_is_popup(String memo_is_popup) {
		this.memo_is_popup = memo_is_popup;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show through the
	 * getter.
	 */
	public void setRingBellTones(ArrayList<RingBellTones> ringBellTones) {
		this.ringBellTones = ringBellTones;
	}

	@Override
	public void setService_content(String service_content) {
		this.service_content = service_content;
	}

	@Override
	public void setService_is_popup(String service_is_popup) {
		this.service_is_popup = service_is_popup;
	}
}
