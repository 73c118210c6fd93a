package com.teltatro.qbonsdk.solomo.data;

/**
 * One entry of the point history: why the points were given, how many, how many are left, and when
 * they were given and expire. Fields are filled by JSONConverter under these names.
 */
public class Point {
	private String reason = "";
	private Integer point = 0;
	private Integer leftpoint = 0;
	private String createTime = "";
	private String expireTime = "";

	public String getReason() {
		return reason;
	}

	public Integer getPoint() {
		return point;
	}

	public Integer getLeftpoint() {
		return leftpoint;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getExpireTime() {
		return expireTime;
	}
}
