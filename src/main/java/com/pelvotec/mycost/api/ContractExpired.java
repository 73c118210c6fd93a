/*
 * Holds a contract-expiry response: the expiring contracts, a renewal flag and a penalty amount as
 * text.
 */
package com.pelvotec.mycost.api;

import com.ixroria.message.ApiResultMessage;

import java.util.List;

public class ContractExpired extends ApiResultMessage {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields have no initial value, so the list and amount stay null and the flag false
	 * until set. Being public, they can also be written without the setters.
	 */
	public List<ContractExpireInfo> contractExpireInfos;
	public boolean isRenewal;
	public String penaltyAmount;

	public List<ContractExpireInfo> getContractExpireInfos() {
		return contractExpireInfos;
	}

	public String getPenaltyAmount() {
		return penaltyAmount;
	}

	public boolean isRenewal() {
		return isRenewal;
	}

	public void setContractExpireInfos(List<ContractExpireInfo> contractExpireInfos) {
		this.contractExpireInfos = contractExpireInfos;
	}

	public void setPenaltyAmount(String penaltyAmount) {
		this.penaltyAmount = penaltyAmount;
	}

	public void setRenewal(boolean isRenewal) {
		this.isRenewal = isRenewal;
	}

}
