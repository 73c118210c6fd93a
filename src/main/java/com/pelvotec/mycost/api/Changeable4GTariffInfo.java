/*
 * Carries the result of the 4G changeable-rate query: lists of ordered and changeable RatePlan
 * entries plus two string fields, each starting empty rather than null.
 */
package com.pelvotec.mycost.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;
import java.util.List;

public class Changeable4GTariffInfo extends ApiResultMessage {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Getters hand back these list objects themselves and setters store the caller's reference, so
	 * edits on either side show up here. A setter given null makes the matching getter return
	 * null.
	 */
	private List<RatePlan> orderedRatePlans = new ArrayList<RatePlan> ();
	private List<RatePlan> changeableRatePlans = new ArrayList<RatePlan> ();
	private String checkHigher = "";
	private String contractRate = "";
	
	public List<RatePlan> getChangeableRatePlans() {
		return changeableRatePlans;
	}
	public String getCheckHigher() {
		return checkHigher;
	}
	public String getContractRate() {
		return contractRate;
	}
	public List<RatePlan> getOrderedRatePlans() {
		return orderedRatePlans;
	}
	public void setChangeableRatePlans(List<RatePlan> changeableRatePlans) {
		this.changeableRatePlans = changeableRatePlans;
	}
	public void setCheckHigher(String checkHigher) {
		this.checkHigher = checkHigher;
	}
	public void setContractRate(String contractRate) {
		this.contractRate = contractRate;
	}
	public void setOrderedRatePlans(List<RatePlan> orderedRatePlans) {
		this.orderedRatePlans = orderedRatePlans;
	}
}
