/*
 * Extends BaseResponse with a valid flag, a numeric version and a url, defaulting to "", 0L and
 * "".
 */
package com.teltatro.qbonsdk.solomo.data;

public class SolomoResponse extends BaseResponse {
	/**
	 * valid is held as text, not a boolean; nothing here interprets it.
	 */
	private String valid = "";
	private Long version = 0L;
	private String url = "";

	public String getUrl() {
		return url;
	}

	public String getValid() {
		return valid;
	}

	public Long getVersion() {
		return version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
