/*
 * Holds the tariff change records parsed from a response, each record keeping a rate name,
 * effective date and rate type as text.
 */
package com.pelvotec.mycost.api;

import com.ixroria.message.ApiResultMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class TariffChangeRecordInfo  extends ApiResultMessage{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so a response with no rate plans yields no records rather than
	 * null. The setter replaces the list, and the getter hands out this same list.
	 */
	private ArrayList<TariffChangeRecord> tariffChangeRecords = new ArrayList<TariffChangeRecord>();

	public ArrayList<TariffChangeRecord> getTariffChangeRecords() {
		return tariffChangeRecords;
	}

	public void setTariffChangeRecords(ArrayList<TariffChangeRecord> tariffChangeRecords) {
		this.tariffChangeRecords = tariffChangeRecords;
	}

	public static class TariffChangeRecord  implements Serializable  {
		private static final long serialVersionUID = 1L;
		private String rateName = "", effectiveDate = "", rateType = "";
		
		/**
		 * Overwrites the empty-string initialisers, so a record's getters return null until each
		 * setter runs.
		 */
		public TariffChangeRecord(){
			this.rateName = null;
			this.effectiveDate = null;
			this.rateType = null;
		}

		public String getEffectiveDate() {
			return effectiveDate;
		}

		public String getRateName() {
			return rateName;
		}

		public String getRateType() {
			return rateType;
		}


		public void setEffectiveDate(String effectiveDate) {
			this.effectiveDate = effectiveDate;
		}

		public void setRateName(String rateName) {
			this.rateName = rateName;
		}

		public void setRateType(String rateType) {
			this.rateType = rateType;
		}
		
	}
	
}
