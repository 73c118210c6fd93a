/*
 * Holds one banner's five text attributes behind plain getters and setters, with no validation and
 * no link between fields.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Banner {
	/**
	 * Every field starts as the empty string, so getters return "" rather than null until a setter
	 * runs; setters store whatever they are given, null included.
	 */
	private String oriImage = "";
	private String bannerUrl = "";
	private String categoryId = "";
	private String keyword = "";
	private String bannerType = "";
	
	public String getBannerType() {
		return bannerType;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getOriImage() {
		return oriImage;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}

	
}
