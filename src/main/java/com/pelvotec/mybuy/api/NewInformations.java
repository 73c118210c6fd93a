/*
 * Holds one new_informations entry, an is_new flag, a title and a url, each defaulting to "" and
 * set by MyBuyApiParser.queryNewInformation.
 */
package com.pelvotec.mybuy.api;

public class NewInformations {
	private String is_new = "";
	private String title = "";
	private String url = "";

	public String getIs_new() {
		return is_new;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
