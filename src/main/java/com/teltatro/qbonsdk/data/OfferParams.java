/*
 * Holds the query parameters for offer server requests: account, position, search range and
 * keyword, category and filter id lists, paging by start and limit, city and area choices, and
 * refresh and banner flags. Every field has a plain getter and setter with no checks, so null can
 * be stored anywhere a setter takes an object. clone() builds a new instance field by field: the
 * three lists get their own copies, while strings, the Location and the boxed location id are
 * shared.
 */
package com.teltatro.qbonsdk.data;

import android.location.Location;

import java.util.ArrayList;

/**
 * offer 伺服器連線的參數
 */

public class OfferParams {
	/** 使用者Id */
	private long accountId = 0;
	/** 使用者的位置 */
	private Location location = new Location("");
	/** 搜尋距離 */
	private double searchRange = 0;
	/** 搜尋文字 */
	private String keyword = "";
	/** 類別 */
	private ArrayList<Long> categoryIds = new ArrayList<Long>();
	/** 過濾條件 */
	private ArrayList<Long> filters = new ArrayList<Long>();
	/** 類別 */
	private String type = null;
	/** 排序欄位 */
	private String sortField = null;
	/** 通路Id(門市Id) */
	private Long locationId = (long) 0;
	/** 是否包含任務本身 */
	private boolean includeMission = false;
	/** 查詢起始位置 */
	private int start = 0;
	/** 查詢筆數 */
	private int limit = 0;
	/** 使用者搜尋之後設定預設所在的城市 */
	private String myLocationCity = "";
	/** 使用者搜尋之後設定預設所在的區域 */
	private String myLocationArea = "";

	/** 使用者所在的城市 */
	private String city = "";
	/** 使用者所在的區域 */
	private String area = "";
	/** 是否為使用者標註所在位置 */
	private boolean isMarkLocation = false;
	// offer是否該重新刷新
	private boolean needRefresh = false;
	// 該offer template設定的預設條件
	private ArrayList<String> baseCategory = new ArrayList<String>();

	private boolean bannerSearch = false;
	private String bannerKeyword = "";

	// bannerSearch 和 bannerKeyword 不會被複製
	@Override
	public OfferParams clone() {
		// A fresh instance starts from the field defaults, so any field not assigned below keeps
		// its initial value in the copy.
		OfferParams of = new OfferParams();
		of.accountId = this.accountId;
		// The Location object is shared, not copied: a change through setLatitude on one instance
		// shows in the other, while setLocation on either only rebinds that one.
		of.location = this.location;
		of.searchRange = this.searchRange;
		of.keyword = this.keyword;

		// A null list is first replaced by an empty one on this object itself, so cloning never
		// fails on a null list and leaves the source holding the new empty list too.
		if (this.categoryIds == null) {
			this.categoryIds = new ArrayList<Long>();
		}
		// ArrayList.clone gives the copy its own backing array, so adding or removing ids on one
		// instance does not affect the other; the Long elements are shared, which is harmless
		// because they are immutable.
		of.categoryIds = (ArrayList<Long>) this.categoryIds.clone();

		if (this.filters == null) {
			this.filters = new ArrayList<Long>();
		}
		of.filters = (ArrayList<Long>) this.filters.clone();

		of.type = this.type;
		of.sortField = this.sortField;
		of.locationId = this.locationId;
		of.includeMission = this.includeMission;

		of.start = this.start;
		of.limit = this.limit;

		of.myLocationCity = this.myLocationCity;
		of.myLocationArea = this.myLocationArea;

		of.city = this.city;
		of.area = this.area;
		of.isMarkLocation = this.isMarkLocation;
		of.needRefresh = this.needRefresh;

		if (this.baseCategory == null) {
			this.baseCategory = new ArrayList<String>();
		}
		// baseCategory gets the same null guard and separate list copy as categoryIds and filters.
		of.baseCategory = (ArrayList<String>) this.baseCategory.clone();

		return of;
	}

	public long getAccountId() {
		return accountId;
	}

	public String getArea() {
		return area;
	}

	public String getBannerKeyword() {
		return bannerKeyword;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes land in this object; a clone
	 * taken earlier keeps its own list.
	 */
	public ArrayList<String> getBaseCategory() {
		return baseCategory;
	}

	public ArrayList<Long> getCategoryIds() {
		return categoryIds;
	}

	public String getCity() {
		return city;
	}

	public ArrayList<Long> getFilters() {
		return filters;
	}

	public boolean getIncludeMission() {
		return includeMission;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getLimit() {
		return limit;
	}

	public Location getLocation() {
		return location;
	}

	public Long getLocationId() {
		return locationId;
	}

	public String getMyLocationArea() {
		return myLocationArea;
	}

	public String getMyLocationCity() {
		return myLocationCity;
	}

	public boolean getNeedRefresh() {
		return needRefresh;
	}

	public double getSearchRange() {
		return searchRange;
	}

	public String getSortField() {
		return sortField;
	}

	public int getStart() {
		return start;
	}

	public String getType() {
		return type;
	}

	public boolean isBannerSearch() {
		return bannerSearch;
	}

	public boolean isMarkLocation() {
		return isMarkLocation;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBannerKeyword(String bannerKeyword) {
		this.bannerKeyword = bannerKeyword;
	}

	public void setBannerSearch(boolean bannerSearch) {
		this.bannerSearch = bannerSearch;
	}

	/**
	 * Stores the caller's list with no copy, so later changes to it show through here; null is
	 * allowed until the next clone puts an empty list in its place.
	 */
	public void setBaseCategory(ArrayList<String> baseCategory) {
		this.baseCategory = baseCategory;
	}

	public void setCategoryIds(ArrayList<Long> categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFilters(ArrayList<Long> filters) {
		this.filters = filters;
	}

	public void setIncludeMission(boolean includeMission) {
		this.includeMission = includeMission;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public void setMarkLocation(boolean isMarkLocation) {
		this.isMarkLocation = isMarkLocation;
	}

	public void setMyLocationArea(String myLocationArea) {
		this.myLocationArea = myLocationArea;
	}

	public void setMyLocationCity(String myLocationCity) {
		this.myLocationCity = myLocationCity;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setSearchRange(double searchRange) {
		this.searchRange = searchRange;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setType(String type) {
		this.type = type;
	}
}
