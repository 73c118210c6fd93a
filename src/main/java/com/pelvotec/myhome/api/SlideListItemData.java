/*
 * Serializable holder for one slide-list item. The item name, VIP name and URL default to empty
 * strings, while roles stays null until set. The roles array is stored and returned as the same
 * reference, without copying.
 */
package com.pelvotec.myhome.api;

import java.io.Serializable;

public class SlideListItemData implements Serializable {
	/**
	 * 侧滑目录
	 */
	private static final long serialVersionUID = 1L;
	private String item_name = "" ;
	private String vip_name = "" ;
	private String item_url = "" ;
	private String []roles;
	
	public String getItem_name() {
		return item_name;
	}
	public String getItem_url() {
		return item_url;
	}
	public String[] getRoles() {
		return roles;
	}
	public String getVip_name() {
		return vip_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}
	public void setRoles(String[] roles) {
		this.roles = roles;
	}
	public void setVip_name(String vip_name) {
		this.vip_name = vip_name;
	}
	
}
