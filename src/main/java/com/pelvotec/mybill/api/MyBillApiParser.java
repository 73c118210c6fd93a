/*
 * Turns JSON response strings from billing queries into result objects. Each static method builds
 * a fresh result and lets the inherited MessageParser.parserMessage fill the common message fields
 * from the same raw string. It then reads one named top-level object and copies its string fields
 * and array entries across through setters. No state is shared between calls. A missing key or a
 * wrong type stops parsing at that point, and the exceptions each method catches are logged,
 * printed or dropped, so the caller gets the partly filled object back instead of an error.
 */
package com.pelvotec.mybill.api;

import com.pelvotec.my4g.api.NoChargeVolume;
import com.pelvotec.mybill.api.PaymentInfo.Payment;
import com.pelvotec.mybill.api.PrePaidRecordInfo.PrePaidRecord;
import com.pelvotec.mybill.api.QueryUnBillData.DataUsage;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBillApiParser extends MessageParser {

	/**
	 * 解析3G預付流量
	 */
	public static QueryPrePaidInfo parserQueryPrePaidInfo(String content) {
		// Created before the try so that a failure at any step still returns this object with
		// whatever was set up to that point.
		QueryPrePaidInfo mQueryPrePaidInfo = new QueryPrePaidInfo();
		ArrayList<NoChargeVolume> mNoChargeVolumes = new ArrayList<NoChargeVolume>();
		try {
			// Runs before the body is read, so the common message fields are filled even when
			// balance_prepaid_info is absent.
			MessageParser.parserMessage(mQueryPrePaidInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("balance_prepaid_info");
			mQueryPrePaidInfo.setAvailableAccount(orgObject
					.getString("available_account"));
			mQueryPrePaidInfo.setAvailableDate(orgObject
					.getString("available_date"));
			// getString throws on a missing key rather than returning, so this branch is entered
			// whenever the key exists; if it is absent, the catch below takes over and
			// setNoChargeVolumes is never called.
			if (orgObject.getString("total_unused_vloume") != null) {
				// The unit is always blanked here rather than read from the response.
				mQueryPrePaidInfo.setVolumeUnit("");
				mQueryPrePaidInfo.setTotalUnusedVloume(orgObject
						.getString("total_unused_vloume"));

				JSONArray volume_info = orgObject.getJSONArray("volume_info");
				
				// Logs only the entry count of volume_info, at error level.
				TeltatroLog.e("parserQueryPrePaidInfo", volume_info.length()+"");
				// Each entry becomes one NoChargeVolume, with volume_name stored as the offer
				// name; a missing key in any entry aborts the loop, and the entries gathered so
				// far are lost because the list is attached only after the loop.
				for (int i = 0; i < volume_info.length(); i++) {
					JSONObject obj = volume_info.getJSONObject(i);
					NoChargeVolume mNoChargeVolume = new NoChargeVolume();
					mNoChargeVolume.setPercent(obj.getString("percent"));
					mNoChargeVolume.setOffer_name(obj.getString("volume_name"));
					mNoChargeVolume.setAvailable_vloume(obj
							.getString("available_vloume"));
					mNoChargeVolume.setUsing_vloume(obj
							.getString("using_volume"));
					mNoChargeVolume.setUnused_vloume(obj
							.getString("unused_volume"));
					mNoChargeVolume.setOffer_expiration_date(obj
							.getString("expiration_date"));
					mNoChargeVolumes.add(mNoChargeVolume);
				}
				mQueryPrePaidInfo.setNoChargeVolumes(mNoChargeVolumes);
			}

		} catch (Exception e) {
			// The exception is logged and swallowed, and the method falls through to return the
			// partial result.
			TeltatroLog.e("Parser", e.getMessage());
		}
		return mQueryPrePaidInfo;
	}

	/**
	 * 解析4G預付流量
	 */
	public static QueryPrePaidInfo parserQuery4GPrePaidInfo(String content) {
		QueryPrePaidInfo mQueryPrePaidInfo = new QueryPrePaidInfo();
		ArrayList<NoChargeVolume> mNoChargeVolumes = new ArrayList<NoChargeVolume>();
		try {
			MessageParser.parserMessage(mQueryPrePaidInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("balance_prepaid_info_4g");
			mQueryPrePaidInfo.setAvailableAccount(orgObject
					.getString("available_account"));
			mQueryPrePaidInfo.setAvailableDate(orgObject
					.getString("available_date"));
			if (orgObject.getString("total_unused_vloume") != null) {
				mQueryPrePaidInfo.setVolumeUnit("");
				mQueryPrePaidInfo.setTotalUnusedVloume(orgObject
						.getString("total_unused_vloume"));

				JSONArray volume_info = orgObject.getJSONArray("volume_info");
				for (int i = 0; i < volume_info.length(); i++) {

					JSONObject obj = volume_info.getJSONObject(i);
					NoChargeVolume mNoChargeVolume = new NoChargeVolume();
					mNoChargeVolume.setPercent(obj.getString("percent"));
					mNoChargeVolume.setOffer_name(obj.getString("volume_name"));
					mNoChargeVolume.setAvailable_vloume(obj
							.getString("available_vloume"));
					mNoChargeVolume.setUsing_vloume(obj
							.getString("using_volume"));
					mNoChargeVolume.setUnused_vloume(obj
							.getString("unused_volume"));
					mNoChargeVolume.setOffer_expiration_date(obj
							.getString("expiration_date"));

					mNoChargeVolumes.add(mNoChargeVolume);
				}
				mQueryPrePaidInfo.setNoChargeVolumes(mNoChargeVolumes);

			}

		} catch (Exception e) {
			TeltatroLog.e("Parser", e.getMessage());
		}
		return mQueryPrePaidInfo;
	}

	/**
	 * 解析3G預付流量使用紀錄
	 */
	public static PrePaidRecordInfo parserQueryPrePaidRecord(String content) {
		PrePaidRecordInfo mPrePaidRecordInfo = new PrePaidRecordInfo();
		try {
			MessageParser.parserMessage(mPrePaidRecordInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("prepaid_record_info");
			ArrayList<PrePaidRecord> mPrePaidRecords = new ArrayList<PrePaidRecord>();
			JSONArray records = orgObject.getJSONArray("pre_paid_records");
			for (int i = 0; i < records.length(); i++) {
				PrePaidRecord mPrePaidRecord = new PrePaidRecord();
				mPrePaidRecord.setPrePaidAmount(records.getJSONObject(i)
						.getString("pre_paid_amount"));
				// getJSONObject(i) is looked up again for each field; all three calls return the
				// same entry.
				mPrePaidRecord.setPrePaidDate(records.getJSONObject(i)
						.getString("pre_paid_date"));
				mPrePaidRecord.setPrePaidMethod(records.getJSONObject(i)
						.getString("pre_paid_method"));
				mPrePaidRecords.add(mPrePaidRecord);
			}
			mPrePaidRecordInfo.setPrePaidRecords(mPrePaidRecords);

		} catch (Exception e) {
		}
		return mPrePaidRecordInfo;
	}

	/**
	 * 解析4G預付流量使用紀錄
	 */
	public static PrePaidRecordInfo parserQuery4GPrePaidRecord(String content) {
		PrePaidRecordInfo mPrePaidRecordInfo = new PrePaidRecordInfo();
		try {
			MessageParser.parserMessage(mPrePaidRecordInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("prepaid_record_info_4g");
			ArrayList<PrePaidRecord> mPrePaidRecords = new ArrayList<PrePaidRecord>();
			JSONArray records = orgObject.getJSONArray("pre_paid_records");
			for (int i = 0; i < records.length(); i++) {
				PrePaidRecord mPrePaidRecord = new PrePaidRecord();
				mPrePaidRecord.setPrePaidAmount(records.getJSONObject(i)
						.getString("pre_paid_amount"));
				mPrePaidRecord.setPrePaidDate(records.getJSONObject(i)
						.getString("pre_paid_date"));
				mPrePaidRecord.setPrePaidMethod(records.getJSONObject(i)
						.getString("pre_paid_method"));
				mPrePaidRecords.add(mPrePaidRecord);
			}
			mPrePaidRecordInfo.setPrePaidRecords(mPrePaidRecords);

		} catch (Exception e) {
		}
		return mPrePaidRecordInfo;
	}

	/**
	 * 帳單寄送地址
	 */
	public static BillAddressInfo parserQueryBillAddress(String content) {
		BillAddressInfo mBillAddressInfo = new BillAddressInfo();
		try {
			MessageParser.parserMessage(mBillAddressInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("bill_address_info");
			mBillAddressInfo.setCity(orgObject.getString("city"));
			mBillAddressInfo.setRegion(orgObject.getString("region"));
			mBillAddressInfo.setAddress(orgObject.getString("address"));
			mBillAddressInfo.setHomePhoneNumber(orgObject
					.getString("home_phone_number"));
			mBillAddressInfo.setCompanyPhoneNumber(orgObject
					.getString("company_phone_number"));
			mBillAddressInfo.setOtherPhoneNumber(orgObject
					.getString("other_phone_number"));

		} catch (Exception e) {
		}
		return mBillAddressInfo;
	}

	/**
	 * 已繳費用查詢
	 */
	public static PaymentInfo parserQueryPaidRecord(String content) {
		PaymentInfo mPaymentInfo = new PaymentInfo();
		try {
			MessageParser.parserMessage(mPaymentInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("payment_info");
			ArrayList<Payment> mPayments = new ArrayList<Payment>();
			JSONArray records = orgObject.getJSONArray("payments");
			for (int i = 0; i < records.length(); i++) {
				Payment mPayment = new Payment();
				mPayment.setPaidAmount(records.getJSONObject(i).getString(
						"paid_amount"));
				mPayment.setPaidDate(records.getJSONObject(i).getString(
						"paid_date"));
				mPayment.setPayMethod(records.getJSONObject(i).getString(
						"pay_method"));
				mPayments.add(mPayment);
			}
			mPaymentInfo.setPayments(mPayments);

		} catch (Exception e) {
		}
		return mPaymentInfo;
	}

	/**
	 * 繳費金額查詢
	 */
	public static PaymentByMsisdn parserQueryPaymentInfoByMsisdn(String content) {
		PaymentByMsisdn mPayment = new PaymentByMsisdn();
		try {
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("payment_by_msisdn_info");
			mPayment.setMsisdn(orgObject.getString("msisdn"));
			mPayment.setRocId(orgObject.getString("roc_id"));
			mPayment.setDueDate(orgObject.getString("due_date"));
			mPayment.setBillDate(orgObject.getString("bill_date"));
			mPayment.setTotalAmount(orgObject.getString("total_amount"));
			// The result's own fields default to empty strings, so values that were never reached
			// read as "" rather than null.
			MessageParser.parserMessage(mPayment, content);
		} catch (Exception e) {
			TeltatroLog.e("Parser", e.getMessage());
		}
		return mPayment;
	}

	/**
	 * 應繳帳單金額查詢
	 * 
	 */
	public static QueryUnBillData parserQueryBillAmount(String content) {
		QueryUnBillData mUnBillData = new QueryUnBillData();
		try {
			JSONObject orgObject = new JSONObject(content).getJSONObject("bill");
			mUnBillData.setAmount(orgObject.getString("amount"));
			mUnBillData.setBillDate(orgObject.getString("bill_date"));
			mUnBillData.setDataQuota(orgObject.getString("data_quota"));
			mUnBillData.setDataQuotaUnit("");
			mUnBillData.setDueDate(orgObject.getString("due_date"));
			mUnBillData.setPeriod(orgObject.getString("period"));
			mUnBillData.setTotalAmount(orgObject.getString("total_amount"));
			mUnBillData.setShow_data_quota(orgObject
					.getString("show_data_quota"));

			// Placed after the scalar reads but before the arrays, so a missing array still leaves
			// the common fields filled, while a missing scalar skips them.
			MessageParser.parserMessage(mUnBillData, content);

			// LinkedHashMap keeps the response order of items; a repeated content_name keeps its
			// first position but takes the later amount, e.g. [{A,10},{B,5},{A,7}] gives {A=7,
			// B=5}.
			LinkedHashMap<String, String> mItemContentsMap = new LinkedHashMap<String, String>();
			// The array is looked up by key again on every iteration and comparison; each lookup
			// returns the same array.
			for (int i = 0; i < orgObject.getJSONArray("item_contents")
					.length(); i++) {
				JSONObject obj = orgObject.getJSONArray("item_contents")
						.getJSONObject(i);
				mItemContentsMap.put(obj.getString("content_name"),
						obj.getString("content_amount"));
			}
			mUnBillData.setItemContents(mItemContentsMap);
			ArrayList<DataUsage> mDataUsageList = new ArrayList<DataUsage>();
			for (int i = 0; i < orgObject.getJSONArray("data_usages").length(); i++) {
				JSONObject obj = orgObject.getJSONArray("data_usages")
						.getJSONObject(i);
				DataUsage mDataUsage = new DataUsage();
				mDataUsage.setMsisdn(obj.getString("msisdn"));
				mDataUsage.setUsage(obj.getString("usage"));
				// msdn and msisdn are read as two separate keys from each usage entry.
				mDataUsage.setMsdn(obj.getString("msdn"));
				mDataUsage.setUnit("");
				mDataUsageList.add(mDataUsage);
			}
			mUnBillData.setDataUsage(mDataUsageList);

		} catch (Exception e) {
			TeltatroLog.e("Parser", e.getMessage());
		}
		return mUnBillData;
	}

	/**
	 * Same flow as parserQueryBillAmount, but it reads the bill_info object and also copies
	 * d2_usage_total.
	 */
	public static QueryUnBillData parserQueryUnbill(String content) {
		QueryUnBillData mUnBillData = new QueryUnBillData();
		try {
			JSONObject orgObject = new JSONObject(content).getJSONObject("bill_info");
			mUnBillData.setAmount(orgObject.getString("amount"));
			mUnBillData.setBillDate(orgObject.getString("bill_date"));
			mUnBillData.setDataQuota(orgObject.getString("data_quota"));
			mUnBillData.setDataQuotaUnit("");
			mUnBillData.setDueDate(orgObject.getString("due_date"));
			mUnBillData.setPeriod(orgObject.getString("period"));
			mUnBillData.setTotalAmount(orgObject.getString("total_amount"));
			mUnBillData.setShow_data_quota(orgObject.getString("show_data_quota"));
			mUnBillData.setD2UsageTotal(orgObject.getString("d2_usage_total"));

			MessageParser.parserMessage(mUnBillData, content);

			LinkedHashMap<String, String> mItemContentsMap = new LinkedHashMap<String, String>();
			for (int i = 0; i < orgObject.getJSONArray("item_contents")
					.length(); i++) {
				JSONObject obj = orgObject.getJSONArray("item_contents")
						.getJSONObject(i);
				mItemContentsMap.put(obj.getString("content_name"),
						obj.getString("content_amount"));
			}
			mUnBillData.setItemContents(mItemContentsMap);
			ArrayList<DataUsage> mDataUsageList = new ArrayList<DataUsage>();
			for (int i = 0; i < orgObject.getJSONArray("data_usages").length(); i++) {
				JSONObject obj = orgObject.getJSONArray("data_usages")
						.getJSONObject(i);
				DataUsage mDataUsage = new DataUsage();
				mDataUsage.setMsisdn(obj.getString("msisdn"));
				mDataUsage.setUsage(obj.getString("usage"));
				mDataUsage.setMsdn(obj.getString("msdn"));
				mDataUsage.setUnit("");
				mDataUsageList.add(mDataUsage);
			}
			mUnBillData.setDataUsage(mDataUsageList);

		} catch (Exception e) {
			TeltatroLog.e("Parser", e.getMessage());
		}
		return mUnBillData;
	}
	
	/**
	 * Chooses between two barcode layouts. When fet_bar_code_info is an empty string, it reads the
	 * three convenience-store barcodes from con_store_bar_code_info; otherwise it treats
	 * fet_bar_code_info as an object and reads only fet_bar_code.
	 */
	public static PaymentBarcode parseQueryBarcodeByMsisdn(String content){
		PaymentBarcode mPaymentBarcode = new PaymentBarcode();
		try {
			JSONObject orgObject = new JSONObject(content).getJSONObject("barcode_by_msisdn_info");
			// The empty-string test is what selects the layout; a non-empty value must be an
			// object, or getJSONObject below throws and no barcode is set.
			if(orgObject.getString("fet_bar_code_info").equals("")){
				if(orgObject.getJSONObject("con_store_bar_code_info")!=null){
					if(orgObject.getJSONObject("con_store_bar_code_info").getString("due_date_bar_code")!=null){
						mPaymentBarcode.setDueDateBarcode(orgObject.getJSONObject("con_store_bar_code_info").getString("due_date_bar_code"));
					}
					if(orgObject.getJSONObject("con_store_bar_code_info").getString("user_num_bar_code")!=null){
						mPaymentBarcode.setUserNumBarcode(orgObject.getJSONObject("con_store_bar_code_info").getString("user_num_bar_code"));
					}
					if(orgObject.getJSONObject("con_store_bar_code_info").getString("amount_bar_code")!=null){
						mPaymentBarcode.setAmountBarcode(orgObject.getJSONObject("con_store_bar_code_info").getString("amount_bar_code"));
					}
					
				}
			}else{
				if(orgObject.getJSONObject("fet_bar_code_info").getString("fet_bar_code")!=null){
					mPaymentBarcode.setFetBarcode(orgObject.getJSONObject("fet_bar_code_info").getString("fet_bar_code"));
				}
			}
			// Runs only if every barcode read above succeeded, because any exception jumps
			// straight to the silent catch.
			MessageParser.parserMessage(mPaymentBarcode, content);
		} catch (Exception e) {
			
		}
		return mPaymentBarcode;
	}
	
	
	/**
	 * Reuses PrePaidRecord for purchase history, storing purchase_price as the amount,
	 * purchase_date as the date and purchase_name as the method.
	 */
	public static PrePaidRecordInfo parseQuery4GApplyRecord(String content) {
		PrePaidRecordInfo mPrePaidRecordInfo = new PrePaidRecordInfo();
		try {
			ArrayList<PrePaidRecord> mPrePaidRecords = new ArrayList<PrePaidRecord>();
			MessageParser.parserMessage(mPrePaidRecordInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("purchase_4g_prepaid_data_record");
			JSONArray records = orgObject.getJSONArray("purchase_prepaid_data_records");
			for (int i = 0; i < records.length(); i++) {
				PrePaidRecord mPrePaidRecord = new PrePaidRecord();
				mPrePaidRecord.setPrePaidAmount(records.getJSONObject(i)
						.getString("purchase_price"));
				mPrePaidRecord.setPrePaidDate(records.getJSONObject(i)
						.getString("purchase_date"));
				mPrePaidRecord.setPrePaidMethod(records.getJSONObject(i)
						.getString("purchase_name"));
				mPrePaidRecords.add(mPrePaidRecord);
			}
			mPrePaidRecordInfo.setPrePaidRecords(mPrePaidRecords);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mPrePaidRecordInfo;
	}
	
	
	/**
	 * Same as parseQuery4GApplyRecord but rooted at purchase_3g_prepaid_data_record.
	 */
	public static PrePaidRecordInfo parseQueryApplyRecord(String content) {
		PrePaidRecordInfo mPrePaidRecordInfo = new PrePaidRecordInfo();
		try {
			ArrayList<PrePaidRecord> mPrePaidRecords = new ArrayList<PrePaidRecord>();
			MessageParser.parserMessage(mPrePaidRecordInfo, content);
			JSONObject orgObject = new JSONObject(content)
					.getJSONObject("purchase_3g_prepaid_data_record");
			JSONArray records = orgObject.getJSONArray("purchase_prepaid_data_records");
			for (int i = 0; i < records.length(); i++) {
				PrePaidRecord mPrePaidRecord = new PrePaidRecord();
				mPrePaidRecord.setPrePaidAmount(records.getJSONObject(i)
						.getString("purchase_price"));
				mPrePaidRecord.setPrePaidDate(records.getJSONObject(i)
						.getString("purchase_date"));
				mPrePaidRecord.setPrePaidMethod(records.getJSONObject(i)
						.getString("purchase_name"));
				mPrePaidRecords.add(mPrePaidRecord);
			}
			mPrePaidRecordInfo.setPrePaidRecords(mPrePaidRecords);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mPrePaidRecordInfo;
	}
	
	/**
	 * Reads the account balance and unused volume of prepaid_add_purchase_3g_info, plus one
	 * PurchasePrepaidContent per add-purchase offer, copying its code, name, discount price, price
	 * and volume.
	 */
	public static PurchasePrepaid parseQueryAddPurchase3GPrePaidInfo(String content){
		PurchasePrepaid addPurchase3GInfo = new PurchasePrepaid();
		ArrayList<PurchasePrepaidContent> mPrepaidContents = new ArrayList<PurchasePrepaidContent>();
		try{
			MessageParser.parserMessage(addPurchase3GInfo, content);
			JSONObject orgObject = new JSONObject(content).getJSONObject("prepaid_add_purchase_3g_info");
			// The array is fetched before the scalar fields, so if it is missing,
			// available_account and total_unused_vloume stay unset as well.
			JSONArray records = orgObject.getJSONArray("prepaid_add_purchase_contents");
			addPurchase3GInfo.setAvailable_account(orgObject.getString("available_account"));
			addPurchase3GInfo.setVolume_unit("");
			addPurchase3GInfo.setTotal_unused_vloume(orgObject.getString("total_unused_vloume"));
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				PurchasePrepaidContent content3G = new PurchasePrepaidContent();
				content3G.setAdd_offer(record.getString("add_offer"));
				content3G.setAdd_offer_name(record.getString("add_offer_name"));
				content3G.setAdd_discount_price(record.getString("add_discount_price"));
				content3G.setAdd_price(record.getString("add_price"));
				content3G.setAdd_volume(record.getString("add_volume"));
				mPrepaidContents.add(content3G);
			}
			// The offer list is attached only after every entry has parsed; a failure partway
			// leaves the result without any offers.
			addPurchase3GInfo.setPurchaseContent(mPrepaidContents);	
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return addPurchase3GInfo;
		
	}
	
	/**
	 * Same as parseQueryAddPurchase3GPrePaidInfo but rooted at prepaid_add_purchase_4g_info.
	 */
	public static PurchasePrepaid parseQueryAddPurchase4GPrePaidInfo(String content){
		PurchasePrepaid addPurchase4GInfo = new PurchasePrepaid();
		ArrayList<PurchasePrepaidContent> mPrepaidContents = new ArrayList<PurchasePrepaidContent>();
		try{
			MessageParser.parserMessage(addPurchase4GInfo, content);
			JSONObject orgObject = new JSONObject(content).getJSONObject("prepaid_add_purchase_4g_info");
			JSONArray records = orgObject.getJSONArray("prepaid_add_purchase_contents");
			addPurchase4GInfo.setAvailable_account(orgObject.getString("available_account"));
			addPurchase4GInfo.setVolume_unit("");
			addPurchase4GInfo.setTotal_unused_vloume(orgObject.getString("total_unused_vloume"));
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				PurchasePrepaidContent content4G = new PurchasePrepaidContent();
				content4G.setAdd_offer(record.getString("add_offer"));
				content4G.setAdd_offer_name(record.getString("add_offer_name"));
				content4G.setAdd_discount_price(record.getString("add_discount_price"));
				content4G.setAdd_price(record.getString("add_price"));
				content4G.setAdd_volume(record.getString("add_volume"));
				mPrepaidContents.add(content4G);
			}
			addPurchase4GInfo.setPurchaseContent(mPrepaidContents);	
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return addPurchase4GInfo;
		
	}
	
}
