/*
 * Holds a gift entry's topic, button-state text and image value as plain strings; each field
 * starts as an empty string, so the getters return "" rather than null until a setter is called.
 */
package com.pelvotec.mypromotion.api;

public class BetterSpecialMemberGift {

	private String topic = "";
	private String btn_state = "";
	private String image = "";

	public String getBtn_state() {
		return btn_state;
	}

	public String getImage() {
		return image;
	}

	public String getTopic() {
		return topic;
	}

	public void setBtn_state(String btn_state) {
		this.btn_state = btn_state;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

}
