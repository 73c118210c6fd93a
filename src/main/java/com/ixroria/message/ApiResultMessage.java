package com.ixroria.message;

import java.io.Serializable;

/**
 * The result part of a legacy API answer: its code and the message shown to the user, and the
 * page's service description and reminder with whether each pops up ("Y") or shows in the page
 * ("N").
 */
public class ApiResultMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	String code = "";
	String message = "";
	String service_content = "";
	String service_is_popup = "";
	String memo_content = "";
	String memo_is_popup = "";

	public String getCode() { return code; }

	public void setCode(String code) { this.code = code; }

	public String getMessage() { return message; }

	public void setMessage(String message) { this.message = message; }

	public String getService_content() { return service_content; }

	public void setService_content(String service_content) { this.service_content = service_content; }

	public String getService_is_popup() { return service_is_popup; }

	public void setService_is_popup(String service_is_popup) { this.service_is_popup = service_is_popup; }

	public String getMemo_content() { return memo_content; }

	public void setMemo_content(String memo_content) { this.memo_content = memo_content; }

	public String getMemo_is_popup() { return memo_is_popup; }

	public void setMemo_is_popup(String memo_is_popup) { this.memo_is_popup = memo_is_popup; }
}
