/*
 * Holds a contract-extension offer's topic, topic content and icon as strings, each defaulting to
 * an empty string.
 */
package com.pelvotec.mypromotion.api;

public class ExtendContractSpecial {

	private String topic = "";
	private String topic_content = "";
	private String icon = "";

	/**
	 * Does nothing beyond the default constructor, so all fields keep their empty defaults.
	 */
	public ExtendContractSpecial() {
		super();
	}

	public String getIcon() {
		return icon;
	}

	public String getTopic() {
		return topic;
	}

	public String getTopic_content() {
		return topic_content;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setTopic_content(String topic_content) {
		this.topic_content = topic_content;
	}

}
