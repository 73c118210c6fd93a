/*
 * Plain data holder of nine string fields, read and written through getters and setters that store
 * and return the given reference with no checks. Each field is null until set. The fields cover an
 * icon, a topic and its content, service and charge text, know-more and download links, an app
 * schema and link content.
 */
package com.pelvotec.data;

public class HitoData {

	private String icon;
	private String topic;
	private String topicContent;
	private String serviceContent;
	private String chargeContent;
	private String knowMoreLink;
	private String downloadLink;
	private String appSchema;
	private String linkContent;
	

	public String getIcon() {
		return icon;
	}

	public String getTopic() {
		return topic;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public String getChargeContent() {
		return chargeContent;
	}

	public String getKnowMoreLink() {
		return knowMoreLink;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public String getAppSchema() {
		return appSchema;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public void setChargeContent(String chargeContent) {
		this.chargeContent = chargeContent;
	}

	public void setKnowMoreLink(String knowMoreLink) {
		this.knowMoreLink = knowMoreLink;
	}

	public void setDownloadLink(String downloadLink) {
		this.downloadLink = downloadLink;
	}

	public void setAppSchema(String appSchema) {
		this.appSchema = appSchema;
	}

	public String getLinkContent() {
		return linkContent;
	}

	public void setLinkContent(String linkContent) {
		this.linkContent = linkContent;
	}
	
	
	

}
