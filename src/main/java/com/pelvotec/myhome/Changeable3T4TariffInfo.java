package com.pelvotec.myhome;

import com.pelvotec.mycost.api.RatePlan;
import com.ixroria.message.ApiResultMessage;

import java.util.List;

/**
 * Result of the 3G-plus-4G rate plan query (MyHomeApiParser.parser3T4RatePlans, update3T4): the
 * plans T2LConfirmationVC offers.
 */
public class Changeable3T4TariffInfo extends ApiResultMessage {

	private static final long serialVersionUID = 1L;

	private List<RatePlan> ratePlans;

	public List<RatePlan> getRatePlans() {
		return ratePlans;
	}

	public void setRatePlans(List<RatePlan> ratePlans) {
		this.ratePlans = ratePlans;
	}
}
