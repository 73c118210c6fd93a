package com.pelvotec.mycost.api;

/**
 * One expiring contract of the contract expiry query: its promotion name, its period as
 * "start ~ end" and the fee limit warning. Fields are null until the parser sets them.
 */
public class ContractExpireInfo {
	private String contractName;
	private String contractDate;
	private String rateWarning;

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractDate() {
		return contractDate;
	}

	public void setContractDate(String contractDate) {
		this.contractDate = contractDate;
	}

	public String getRateWarning() {
		return rateWarning;
	}

	public void setRateWarning(String rateWarning) {
		this.rateWarning = rateWarning;
	}
}
