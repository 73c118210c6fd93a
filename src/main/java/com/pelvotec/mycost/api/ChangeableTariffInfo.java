/*
 * Holds two string lists from a changeable-tariff response, both starting as empty lists, so the
 * getters return non-null until a setter is passed null.
 */
package com.pelvotec.mycost.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;
import java.util.List;

public class ChangeableTariffInfo extends ApiResultMessage {
	
	private static final long serialVersionUID = 1L;
	
	private List<String> changeableRateNameList = new ArrayList<String> ();
	private List<String> offerCodeList = new ArrayList<String> ();
	
	public List<String> getChangeableRateNameList() {
		return changeableRateNameList;
	}
	
	public List<String> getOfferCodeList() {
		return offerCodeList;
	}
	
	/**
	 * Replaces the list returned by getChangeableRateNameList, keeping the caller's reference.
	 */
	public void setChangeAbleRateNameList(List<String> changeableRateNameList) {
		this.changeableRateNameList = changeableRateNameList;
	}
	
	public void setOfferCodeList(List<String> offerCodeList) {
		this.offerCodeList = offerCodeList;
	}
}
