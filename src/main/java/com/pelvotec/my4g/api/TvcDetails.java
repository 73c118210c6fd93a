/*
 * Holds a title, content text and URL as strings, each starting as an empty string so the getters
 * return "" rather than null until set.
 */
package com.pelvotec.my4g.api;

public class TvcDetails {

	private String tvc_title = "";
	private String tvc_content= "";
	private String tvc_url= "";
	
	public String getTvc_content() {
		return tvc_content;
	}
	public String getTvc_title() {
		return tvc_title;
	}
	public String getTvc_url() {
		return tvc_url;
	}
	public void setTvc_content(String tvc_content) {
		this.tvc_content = tvc_content;
	}
	public void setTvc_title(String tvc_title) {
		this.tvc_title = tvc_title;
	}
	public void setTvc_url(String tvc_url) {
		this.tvc_url = tvc_url;
	}
	
}
