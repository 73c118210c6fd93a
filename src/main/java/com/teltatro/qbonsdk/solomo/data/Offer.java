/*
 * Holds one offer at a location: naming and detail text, coordinates, prices and value, mission
 * fields, location contact fields and remaining redemptions. Each accessor reads or writes only
 * its own field, with no checks and no link between fields. getOfferType is the only getter that
 * changes what it returns, by lowercasing it. Fields use boxed types, so any setter can store
 * null.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Offer {
	private Long offerLocationId = 0L;
	private String offerName = "";
	private String detail = "";
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	/**
	 * Unlike most text fields, locationName and oriImage have no initialiser, so they read as null
	 * until set.
	 */
	private String locationName;
	private String oriImage;
	private String offerType = "";
	private String finePrint = "";
	/**
	 * Price-related fields start at 0.0; nothing here ties estimatedValue, voucherPrice and
	 * voucherDiscountPrice to one another or to discountPercentage.
	 */
	private Double estimatedValue = 0.0;
	private Double voucherPrice = 0.0;
	private Double voucherDiscountPrice = 0.0;
	private String missionTitle = "";
	private String missionType = "";
	private String missionDescroption = "";
	private String rewardUrl = "";
	/**
	 * discountPercentage has no initialiser, so it reads as null until set, and unboxing it to a
	 * double before then throws NullPointerException.
	 */
	private Double discountPercentage;
	private String locationDisplay = "";
	private String locationPhone = "";
	private String locationHour = "";
	private String locationWeb = "";
	private Long redemptionsRemaining = 0L;
	/**
	 * missionId is text that defaults to "0", not a number.
	 */
	private String missionId = "0";


	public String getDetail() {
		return detail;
	}
	public Double getDiscountPercentage() {
		return discountPercentage;
	}
	public Double getEstimatedValue() {
		return estimatedValue;
	}
	public String getFinePrint() {
		return finePrint;
	}
	public Double getLatitude() {
		return latitude;
	}
	public String getLocationDisplay() {
		return locationDisplay;
	}
	public String getLocationHour() {
		return locationHour;
	}
	public String getLocationName() {
		return locationName;
	}
	public String getLocationPhone() {
		return locationPhone;
	}
	public String getLocationWeb() {
		return locationWeb;
	}
	public Double getLongitude() {
		return longitude;
	}
	public String getMissionDescroption() {
		return missionDescroption;
	}
	public String getMissionId() {
		return missionId;
	}
	public String getMissionTitle() {
		return missionTitle;
	}
	public String getMissionType() {
		return missionType;
	}
	public Long getOfferLocationId() {
		return offerLocationId;
	}
	public String getOfferName() {
		return offerName;
	}
	/**
	 * Lowercases on every call using the default locale, e.g. a stored "Voucher" comes back as
	 * "voucher"; the field keeps its case, and a null stored value makes this call throw
	 * NullPointerException.
	 */
	public String getOfferType() {
		return this.offerType.toLowerCase();
	}
	public String getOriImage() {
		return oriImage;
	}
	public Long getRedemptionsRemaining() {
		return redemptionsRemaining;
	}
	public String getRewardUrl() {
		return rewardUrl;
	}
	public Double getVoucherDiscountPrice() {
		return voucherDiscountPrice;
	}
	public Double getVoucherPrice() {
		return voucherPrice;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
	public void setEstimatedValue(Double estimatedValue) {
		this.estimatedValue = estimatedValue;
	}
	public void setFinePrint(String finePrint) {
		this.finePrint = finePrint;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLocationDisplay(String locationDisplay) {
		this.locationDisplay = locationDisplay;
	}
	public void setLocationHour(String locationHour) {
		this.locationHour = locationHour;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setLocationPhone(String locationPhone) {
		this.locationPhone = locationPhone;
	}
	public void setLocationWeb(String locationWeb) {
		this.locationWeb = locationWeb;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setMissionDescroption(String missionDescroption) {
		this.missionDescroption = missionDescroption;
	}
	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}
	public void setMissionTitle(String missionTitle) {
		this.missionTitle = missionTitle;
	}
	public void setMissionType(String missionType) {
		this.missionType = missionType;
	}

	public void setOfferLocationId(Long offerLocationId) {
		this.offerLocationId = offerLocationId;
	}
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}
	/**
	 * Stores the text unchanged; its case is only changed on read in getOfferType.
	 */
	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}
	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}
	public void setRedemptionsRemaining(Long redemptionsRemaining) {
		this.redemptionsRemaining = redemptionsRemaining;
	}
	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}
	public void setVoucherDiscountPrice(Double voucherDiscountPrice) {
		this.voucherDiscountPrice = voucherDiscountPrice;
	}
	public void setVoucherPrice(Double voucherPrice) {
		this.voucherPrice = voucherPrice;
	}
}
