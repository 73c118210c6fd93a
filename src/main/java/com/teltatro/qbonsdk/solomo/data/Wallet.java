/*
 * Holds one wallet entry: the offer's text, image and location fields plus transaction and
 * redemption data such as the code, status, expiration, used date, redeem type, barcode entry and
 * serial number. Each getter and setter touches only its own field, with no validation and no link
 * between fields. getOfferType is the only accessor that changes a value, by lowercasing it.
 * Fields are boxed types, so any setter can store null.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Wallet {
	/**
	 * transactionId is the only field without an initialiser, so getTransactionId returns null
	 * until a value is set.
	 */
	private Long transactionId;
	private String oriImage = "";
	private String offerName = "";
	private String detail = "";
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	private String locationName = "";
	private String finePrint = "";
	private Double estimatedValue = 0.0;
	private String locationDisplay = "";
	private String locationPhone = "";
	private String locationHour = "";
	private String locationWeb = "";
	private String offerType = "";
	/**
	 * redemptionStatus starts at 0; nothing here enforces a range or meaning for its values.
	 */
	private Integer redemptionStatus = 0;
	private Double discountPercentage = 0.0;
	private Long redemptionsRemaining = 0L;
	private Double voucherDiscountPrice = 0.0;
	private Double voucherPrice = 0.0;
	private Long offerLocationId = 0L;
	private Long offerId = 0L;
	/**
	 * expiration and usedDate are plain Long values defaulting to 0L; this class neither converts
	 * them nor compares them with each other.
	 */
	private Long expiration = 0L;
	private String redemptionCode = "";
	private Long usedDate = 0L;
	/**
	 * redeemType defaults to -1 rather than 0, so an unset value can be told apart from a stored
	 * 0.
	 */
	private Integer redeemType = -1;
	private String barcodeEntry = "";
	private String serialNumber = "";

	public String getBarcodeEntry() {
		return barcodeEntry;
	}

	public String getDetail() {
		return detail;
	}

	public Double getDiscountPercentage() {
		return discountPercentage;
	}

	public Double getEstimatedValue() {
		return estimatedValue;
	}

	public Long getExpiration() {
		return expiration;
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

	public String getOfferActive() {
		return offerActive;
	}

	public Long getOfferId() {
		return offerId;
	}

	public Long getOfferLocationId() {
		return offerLocationId;
	}

	public String getOfferName() {
		return offerName;
	}

	/**
	 * Lowercases on every call using the default locale, e.g. a stored "Coupon" is returned as
	 * "coupon"; the field keeps its case, and a null stored value makes this call throw
	 * NullPointerException.
	 */
	public String getOfferType() {
		return this.offerType.toLowerCase();
	}

	public String getOriImage() {
		return oriImage;
	}

	public Integer getRedeemType() {
		return redeemType;
	}

	public String getRedemptionCode() {
		return redemptionCode;
	}

	public Integer getRedemptionStatus() {
		return redemptionStatus;
	}

	public Long getRedemptionsRemaining() {
		return redemptionsRemaining;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	/**
	 * The accessor pair for usedDate is named Useddate, so bean-style property lookup sees a
	 * property named useddate rather than usedDate.
	 */
	public Long getUseddate() {
		return usedDate;
	}

	public Double getVoucherDiscountPrice() {
		return voucherDiscountPrice;
	}

	public Double getVoucherPrice() {
		return voucherPrice;
	}

	public void setBarcodeEntry(String barcodeEntry) {
		this.barcodeEntry = barcodeEntry;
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

	public void setExpiration(Long expiration) {
		this.expiration = expiration;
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

	public void setOfferActive(String offerActive) {
		this.offerActive = offerActive;
	}

	public void setOfferId(Long offerId) {
		this.offerId = offerId;
	}

	public void setOfferLocationId(Long offerLocationId) {
		this.offerLocationId = offerLocationId;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	/**
	 * Stores the text as given; only getOfferType changes its case.
	 */
	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}

	public void setRedeemType(Integer redeemType) {
		this.redeemType = redeemType;
	}

	public void setRedemptionCode(String redemptionCode) {
		this.redemptionCode = redemptionCode;
	}

	public void setRedemptionStatus(Integer redemptionStatus) {
		this.redemptionStatus = redemptionStatus;
	}

	public void setRedemptionsRemaining(Long redemptionsRemaining) {
		this.redemptionsRemaining = redemptionsRemaining;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public void setUseddate(Long usedDate) {
		this.usedDate = usedDate;
	}

	public void setVoucherDiscountPrice(Double voucherDiscountPrice) {
		this.voucherDiscountPrice = voucherDiscountPrice;
	}

	public void setVoucherPrice(Double voucherPrice) {
		this.voucherPrice = voucherPrice;
	}

	/**
	 * offerActive is text defaulting to "" and is declared after the methods, but is read and
	 * written through getOfferActive and setOfferActive like the other fields.
	 */
	private String offerActive = "";

}
