/*
 * Extends BaseResponse with one Long time value, defaulting to 0L.
 */
package com.teltatro.qbonsdk.solomo.data;

public class TimeStampResponse extends BaseResponse {

	/**
	 * Public, so it can be read or written directly as well as through the accessors.
	 */
	public Long time = 0L;

	public Long getMillionSecond() {
		return time;
	}

	public void setMillionSecond(Long time) {
		this.time = time;
	}
}
