/*
 * Turns JSON response strings from the cost and tariff queries into result objects, such as rate
 * plan lists and contract, tariff-change and renewal info. Each public parser first creates an
 * empty result. All but the current-tariff parser then pass that result and the raw text to
 * MessageParser.parserMessage before reading their own named section of the same text. Every
 * RatePlan entry, whether prior, changeable or current, goes through the one private helper. JSON
 * errors are caught and printed rather than thrown, so the caller gets back the result with
 * whatever was filled before the failure.
 */
package com.pelvotec.mycost.api;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mycost.api.TariffChangeRecordInfo.TariffChangeRecord;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCostApiParser {
	public static final String TAG = "MyCostApiParser";

	/**
	 * Sets fields in a fixed order. If a key is missing, the remaining setters are skipped and
	 * keep their RatePlan defaults: a plan lacking "rate" still returns its name, offer code,
	 * description, date and type, but with rate -1.
	 */
	private static RatePlan getRatePlanFromJson(final JSONObject json) {
		RatePlan ratePlan = new RatePlan();
		try {
			ratePlan.setOfferCode(json.getString("offer_code"));
			ratePlan.setRateName(json.getString("rate_name"));
			String rateDescription = json.getString("rate_description");
			if (rateDescription.startsWith("http://")
					&& !rateDescription.equals("")) {
				ratePlan.setRateDescription(rateDescription);
			} else {
				ratePlan.setRateDescription("");
			}
			ratePlan.setEffectiveDate(json.getString("effective_date"));
			ratePlan.setRateType(json.getString("rate_type"));
			ratePlan.setRate(json.getInt("rate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ratePlan;
	}

	/**
	 * The start and end dates are joined with " ~ ", so "A" and "B" become "A ~ B" for display.
	 */
	public static ContractExpireInfo getContractExpireInfoFromJson(
			final JSONObject json) {
		ContractExpireInfo contractExpireInfo = new ContractExpireInfo();
		try {
			contractExpireInfo.setContractName(json
					.getString("promotion_name"));
			contractExpireInfo.setContractDate(json.getString("start_date")
					+ " ~ " + json.getString("end_date"));
			contractExpireInfo.setRateWarning(json.getString("fee_limit"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contractExpireInfo;
	}

	/**
	 * Reads "query_contract_expired": each element of "contracts" becomes a ContractExpireInfo,
	 * and then the list and the penalty amount are set on the result.
	 */
	public static ContractExpired parserContractExpire(final String source) {
		ContractExpired result = new ContractExpired();
		List<ContractExpireInfo> contractExpireInfos = new ArrayList<ContractExpireInfo>();
		try {
			MessageParser.parserMessage(result, source);

			JSONObject info = new JSONObject(source)
					.getJSONObject("query_contract_expired");
			JSONArray contracts = info.getJSONArray("contracts");
			for (int i = 0; i < contracts.length(); i++) {
				contractExpireInfos
						.add(getContractExpireInfoFromJson(contracts
								.getJSONObject(i)));
			}
			// The list is attached only after every element parsed, so one bad contract leaves the
			// result without the list and with penalty_amount unread.
			result.setContractExpireInfos(contractExpireInfos);
			result.setPenaltyAmount(info.getString("penalty_amount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Appends the "prior_rateplan_info" plans to the ordered list and the
	 * "changeable_rateplan_info" plans to the changeable list. The two flag strings are read only
	 * after both arrays parse.
	 */
	public static Changeable4GTariffInfo parserInquery4GChangeableTariff(
			final String source) {
		Changeable4GTariffInfo result = new Changeable4GTariffInfo();
		try {
			MessageParser.parserMessage(result, source);

			JSONObject info = new JSONObject(source)
					.getJSONObject("query_changeable_rate");
			JSONArray priors = info.getJSONArray("prior_rateplan_info");
			for (int i = 0; i < priors.length(); i++) {
				RatePlan ratePlan = getRatePlanFromJson(priors
						.getJSONObject(i));
				result.getOrderedRatePlans().add(ratePlan);
			}
			JSONArray changeables = info
					.getJSONArray("changeable_rateplan_info");
			for (int i = 0; i < changeables.length(); i++) {
				RatePlan ratePlan = getRatePlanFromJson(changeables
						.getJSONObject(i));
				result.getChangeableRatePlans().add(ratePlan);
			}
			result.setCheckHigher(info.getString("check_higher"));
			result.setContractRate(info.getString("contract_rate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fills two parallel lists, adding the name and then the offer code for each plan, so index i
	 * refers to the same plan in both. If offer_code is missing, the name list ends one entry
	 * longer.
	 */
	public static ChangeableTariffInfo parserInqueryChangeableTariff(
			final String source) {
		ChangeableTariffInfo result = new ChangeableTariffInfo();
		try {
			MessageParser.parserMessage(result, source);

			JSONObject info = new JSONObject(source)
					.getJSONObject("rateplan_info");
			JSONArray rateplans = info.getJSONArray("rateplans");
			for (int i = 0; i < rateplans.length(); i++) {
				JSONObject ratePlan = rateplans.getJSONObject(i);
				result.getChangeableRateNameList().add(
						ratePlan.getString("rate_name"));
				result.getOfferCodeList().add(ratePlan.getString("offer_code"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a plain list with no message header. An error partway through keeps the plans read
	 * so far, and failing input gives an empty list.
	 */
	public static List<RatePlan> parserInqueryCurrentTariff(
			final String source) {
		List<RatePlan> result = new ArrayList<RatePlan>();
		try {
			JSONObject info = new JSONObject(source)
					.getJSONObject("current_rateplan");
			JSONArray rateplans = info.getJSONArray("rateplan");
			for (int i = 0; i < rateplans.length(); i++) {
				RatePlan ratePlan = getRatePlanFromJson(rateplans
						.getJSONObject(i));
				result.add(ratePlan);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * "rateplan" is read as a string, not an object. Unless it equals HardCodeWording.NULL_STRING,
	 * it is parsed again as its own JSON text; otherwise the result keeps its empty-string
	 * defaults.
	 */
	public static OrderedTariffInfo parserInqueryOrderedTariff(
			final String source) {
		OrderedTariffInfo result = new OrderedTariffInfo();
		try {
			MessageParser.parserMessage(result, source);

			JSONObject info = new JSONObject(source)
					.getJSONObject("future_rateplan");
			String rateplan = info.getString("rateplan");
			if (!rateplan.equals(HardCodeWording.NULL_STRING)) {
				info = new JSONObject(rateplan);
				result.setEffectiveDate(info.getString("effective_date"));
				result.setOfferCode(info.getString("offer_code"));
				result.setRateDescription(info.getString("rate_description"));
				result.setRateName(info.getString("rate_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each value is read with get and toString, so it is taken whatever its JSON type. An empty
	 * array leaves the result's initial empty record list in place.
	 */
	public static TariffChangeRecordInfo parserInqueryTariffChangeRecord(
			final String source) {
		TariffChangeRecordInfo result = new TariffChangeRecordInfo();
		JSONObject info;
		try {
			MessageParser.parserMessage(result, source);
			info = new JSONObject(source).getJSONObject("rateplan_info");
			JSONArray rateplans_array = info.getJSONArray("rateplans");
			if (rateplans_array.length() > 0) {
				TeltatroLog.d(TAG, "rateplans=" + rateplans_array);
				ArrayList<TariffChangeRecord> tariffRecords = new ArrayList<TariffChangeRecord>();
				for (int i = 0; i < rateplans_array.length(); i++) {
					JSONObject rateplans = rateplans_array.getJSONObject(i);
					TariffChangeRecord record = new TariffChangeRecord();
					record.setEffectiveDate(rateplans.get("effective_date")
							.toString());
					record.setRateName(rateplans.get("rate_name").toString());
					record.setRateType(rateplans.get("rate_type").toString());
					TeltatroLog.d(
							TAG,
							"effectiveDate="
									+ rateplans.get("effective_date"));
					TeltatroLog.d(TAG,
							"rateName=" + rateplans.get("rate_name").toString());
					TeltatroLog.d(TAG,
							"rateType=" + rateplans.get("rate_type").toString());
					tariffRecords.add(record);
				}
				result.setTariffChangeRecords(tariffRecords);
			}
		} catch (JSONException e) {
			// Failures are printed and also logged as errors, and the result is still returned
			// with whatever it held.
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		} catch (NullPointerException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		}

		return result;
	}

	/**
	 * Uses the same record parsing as the tariff-change parser above, but reads from the
	 * "no_change_volume_info" section.
	 */
	public static TariffChangeRecordInfo parserInquery4GTariffChangeRecord(
			final String source) {
		TariffChangeRecordInfo result = new TariffChangeRecordInfo();
		JSONObject info;
		try {
			MessageParser.parserMessage(result, source);

			info = new JSONObject(source).getJSONObject("no_change_volume_info");
			JSONArray rateplans_array = info.getJSONArray("rateplans");
			if (rateplans_array.length() > 0) {
				TeltatroLog.d(TAG, "rateplans=" + rateplans_array);
				ArrayList<TariffChangeRecord> tariffRecords = new ArrayList<TariffChangeRecord>();
				for (int i = 0; i < rateplans_array.length(); i++) {
					JSONObject rateplans = rateplans_array.getJSONObject(i);
					TariffChangeRecord record = new TariffChangeRecord();
					record.setEffectiveDate(rateplans.get("effective_date")
							.toString());
					record.setRateName(rateplans.get("rate_name").toString());
					record.setRateType(rateplans.get("rate_type").toString());
					TeltatroLog.d(
							TAG,
							"effectiveDate="
									+ rateplans.get("effective_date"));
					TeltatroLog.d(TAG,
							"rateName=" + rateplans.get("rate_name").toString());
					TeltatroLog.d(TAG,
							"rateType=" + rateplans.get("rate_type").toString());
					tariffRecords.add(record);
				}
				result.setTariffChangeRecords(tariffRecords);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		} catch (NullPointerException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		}

		return result;
	}

	/**
	 * Reads only "can_renewal" as a string. On failure the value stays at RenewalInfo's default,
	 * null.
	 */
	public static RenewalInfo parserQueryRenewalInfo(final String source) {
		RenewalInfo result = new RenewalInfo();
		try {
			MessageParser.parserMessage(result, source);

			JSONObject info = new JSONObject(source)
					.getJSONObject("query_renewal_info");
			result.setCanRrenewal(info.getString("can_renewal"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
