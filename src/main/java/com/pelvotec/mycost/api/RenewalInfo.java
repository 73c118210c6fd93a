/*
 * Carries the renewal flag string read from a renewal query; it stays null until set.
 */
package com.pelvotec.mycost.api;

import com.ixroria.message.ApiResultMessage;

public class RenewalInfo  extends ApiResultMessage{
	private String canRrenewal;

	public String getCanRrenewal() {
		return canRrenewal;
	}

	public void setCanRrenewal(String canRrenewal) {
		this.canRrenewal = canRrenewal;
	}
	
}
