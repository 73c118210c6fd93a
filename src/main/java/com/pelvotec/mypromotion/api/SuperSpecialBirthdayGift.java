/*
 * Holds three strings, topic, btn_state and image, each initialised to an empty string so the
 * getters return "" rather than null until a setter runs.
 */
package com.pelvotec.mypromotion.api;

public class SuperSpecialBirthdayGift {
	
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
