/*
 * Holds one entry of the hitos array parsed by MyBuyApiParser.queryHitoInfo, which sets all nine
 * fields. HitoInfoAdapter reads icon, topic and topic_content to draw a row, and it hands the
 * whole object to its click callback.
 */
package com.pelvotec.mybuy.api;

public class HitoInfo {
	/**
	 * Every field starts as "", so a getter returns an empty string rather than null unless a
	 * setter was given null. HitoInfoAdapter treats an empty icon as no image and clears the row's
	 * image view.
	 */
	private String icon = "";
	private String topic = "";
	private String topic_content = "";
	private String service_content = "";
	private String charge_content = "";
	private String link_content = "";
	private String download_link = "";
	private String app_schema = "";
	private String know_more_link = "";

	public String getApp_schema() {
		return app_schema;
	}

	public String getCharge_content() {
		return charge_content;
	}

	public String getDownload_link() {
		return download_link;
	}

	public String getIcon() {
		return icon;
	}

	public String getKnow_more_link() {
		return know_more_link;
	}

	public String getLink_content() {
		return link_content;
	}

	public String getService_content() {
		return service_content;
	}

	public String getTopic() {
		return topic;
	}

	public String getTopic_content() {
		return topic_content;
	}

	public void setApp_schema(String app_schema) {
		this.app_schema = app_schema;
	}

	public void setCharge_content(String charge_content) {
		this.charge_content = charge_content;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setKnow_more_link(String know_more_link) {
		this.know_more_link = know_more_link;
	}

	public void setLink_content(String link_content) {
		this.link_content = link_content;
	}

	public void setService_content(String service_content) {
		this.service_content = service_content;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setTopic_content(String topic_content) {
		this.topic_content = topic_content;
	}
}
