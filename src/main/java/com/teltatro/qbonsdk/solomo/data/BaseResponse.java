package com.teltatro.qbonsdk.solomo.data;

/**
 * The fields every server answer carries: code, status ("ok" on success), message and detail. All start
 * empty, so a failed parse still reads as a non-success.
 */
public class BaseResponse {
	private String code = "";
	private String status = "";
	private String message = "";
	private String detail = "";

	public String getCode() {
		return code;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
