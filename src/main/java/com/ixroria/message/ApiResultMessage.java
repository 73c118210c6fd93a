package com.ixroria.message;

import java.io.Serializable;

/** The result part of a legacy API answer: its code and the message shown to the user. */
public class ApiResultMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	String code = "";
	String message = "";

	public String getCode() { return code; }

	public void setCode(String code) { this.code = code; }

	public String getMessage() { return message; }

	public void setMessage(String message) { this.message = message; }
}
