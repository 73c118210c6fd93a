/*
 * Holds system settings returned as strings: content version markers, update flags and wordings, a
 * login-type map and permission entries, each stored through plain setters and read back through
 * getters. The three timeouts are static, so one instance's setter changes the value every caller
 * sees, and their getters parse the stored text on each call.
 */
package com.pelvotec.data;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemParameters {
	String PageInfoVersion;
	String WordingInfoVersion;
	String HomeSidePageVersion;
	String update;
	String force_wording;
	String update_wording;
	String isforce_update;
	String newAndroidVersion;
	/**
	 * The map is kept by reference: the getter returns and the setter stores the same object, so
	 * changes made through either are visible here.
	 */
	HashMap<String,Integer> brickLoginType;
	final static public String PAUSE_DATA = "fet360_pauseData" ;
	
	/** 權限版本跟編號 */
	ArrayList<Permission> permissions ;
	/**
	 * These defaults hold until a setter replaces them; they are text, so "300000" becomes the int
	 * 300000 only when a getter runs.
	 */
	static public String app_time_out = "300000";
	static public String web_time_out = "60000" ;
	static public String api_time_out = "60000" ;
	
	public static int getApi_time_out() {
		// Integer.valueOf throws NumberFormatException if the stored text is null, non-numeric or
		// outside int range (for example "3000000000"); the Integer result is unboxed to int.
		return Integer.valueOf(api_time_out);
	}
	public static int getApp_time_out() {
		return Integer.valueOf(app_time_out);
	}
	public static int getWeb_time_out() {
		return Integer.valueOf(web_time_out);
	}
	public HashMap<String, Integer> getBrickLoginType() {
		return brickLoginType;
	}
	public String getForce_wording() {
		return force_wording;
	}
	public String getHomeSidePageVersion() {
		return HomeSidePageVersion;
	}
	public String getIsforce_update() {
		return isforce_update;
	}
	public String getNewAndroidVersion() {
		return newAndroidVersion;
	}
	public String getPageInfoVersion() {
		return PageInfoVersion;
	}
	public ArrayList<Permission> getPermissions() {
		return permissions;
	}
	public String getUpdate() {
		return update;
	}
	public String getUpdate_wording() {
		return update_wording;
	}
	public String getWordingInfoVersion() {
		return WordingInfoVersion;
	}
	/**
	 * Writes the shared static field, not a per-instance copy, so every later getApi_time_out call
	 * sees it no matter which instance set it.
	 */
	public void setApi_time_out(String api_time_out) {
		SystemParameters.api_time_out = api_time_out;
	}
	public void setApp_time_out(String app_time_out) {
		SystemParameters.app_time_out = app_time_out;
	}
	public void setBrickLoginType(HashMap<String, Integer> brickLoginType) {
		this.brickLoginType = brickLoginType;
	}
	public void setForce_wording(String force_wording) {
		this.force_wording = force_wording;
	}
	public void setHomeSidePageVersion(String homeSidePageVersion) {
		HomeSidePageVersion = homeSidePageVersion;
	}
	public void setIsforce_update(String isforce_update) {
		this.isforce_update = isforce_update;
	}
	public void setNewAndroidVersion(String newAndroidVersion) {
		this.newAndroidVersion = newAndroidVersion;
	}
	public void setPageInfoVersion(String pageInfoVersion) {
		PageInfoVersion = pageInfoVersion;
	}
	public void setPermissions(ArrayList<Permission> permissions) {
		this.permissions = permissions;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public void setUpdate_wording(String update_wording) {
		this.update_wording = update_wording;
	}
	public void setWeb_time_out(String web_time_out) {
		SystemParameters.web_time_out = web_time_out;
	}
	public void setWordingInfoVersion(String wordingInfoVersion) {
		WordingInfoVersion = wordingInfoVersion;
	}
	
	/**
	 * One permission entry pairing a number with a version, both kept as strings and null until
	 * set.
	 */
	public static class Permission {

		String permission_number;
		String permission_version;
		public String getPermission_number() {
			return permission_number;
		}
		public String getPermission_version() {
			return permission_version;
		}
		public void setPermission_number(String permission_number) {
			this.permission_number = permission_number;
		}
		public void setPermission_version(String permission_version) {
			this.permission_version = permission_version;
		}
		
	}
	
}
