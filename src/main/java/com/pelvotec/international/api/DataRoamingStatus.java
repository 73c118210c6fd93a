/*
 * Carries the result of the data roaming status query. It extends the shared API result message
 * with a list of roaming offers and three text fields, all empty by default.
 * MyInternationalApiPaser fills the offer list and the conflict message.
 */
package com.pelvotec.international.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class DataRoamingStatus extends ApiResultMessage {
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private so the parser in this package can add to it directly. It starts empty, so a
	 * response with no offers still gives an empty list.
	 */
	ArrayList<DataRoaming> dataRoamings = new ArrayList<DataRoaming>();
	/**
	 * The parser in this package never sets serviceContent or memoContent, so these two fields
	 * stay empty unless other code sets them.
	 */
	String serviceContent = "";
	String memoContent = "";
	String conflictMessage = "";

	public String getConflictMessage() {
		return conflictMessage;
	}

	public ArrayList<DataRoaming> getDataRoamings() {
		return dataRoamings;
	}

	public String getMemoContent() {
		return memoContent;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setConflictMessage(String conflictMessage) {
		this.conflictMessage = conflictMessage;
	}

	public void setDataRoamings(ArrayList<DataRoaming> dataRoamings) {
		this.dataRoamings = dataRoamings;
	}

	public void setMemoContent(String memoContent) {
		this.memoContent = memoContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
}
