/*
 * Holds the list of free lesson sessions from a reservation query. Each FreeLesson is a
 * serializable record of text fields, and every field defaults to an empty string. The outer
 * object carries the response status from ApiResultMessage and exposes the list through a getter
 * and a setter.
 */
package com.pelvotec.myhelp.api;

import com.ixroria.message.ApiResultMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeLessonInfo extends ApiResultMessage {


	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so the getter never returns null unless the setter is given null.
	 */
	private ArrayList<FreeLesson> freeLessonDatas = new ArrayList<FreeLesson>();

	public ArrayList<FreeLesson> getFreeLessonDatas() {
		return freeLessonDatas;
	}

	public void setFreeLessonDatas(ArrayList<FreeLesson> freeLesson) {
		this.freeLessonDatas = freeLesson;
	}

	/**
	 * Each entry extends ApiResultMessage as well, so it carries that base class's fields next to
	 * its own.
	 */
	public static class FreeLesson extends ApiResultMessage implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Every field starts as an empty string, so a value the parser never fills reads as ""
		 * rather than null.
		 */
		private String address = "";
		private String date = "";
		private String dateTime = "";
		private String location = "";
		private String dataOid = "";
		private String storeName = "";
		private String time = "";
		private String topic = "";
		private String quota = "";
		private String introduction = "";
		private String ivrCode = "";

		public String getAddress() {
			return address;
		}

		public String getDate() {
			return date;
		}

		public String getDateTime() {
			return dateTime;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getIvrCode() {
			return ivrCode;
		}

		public String getLocation() {
			return location;
		}

		public String getQuota() {
			return quota;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getTime() {
			return time;
		}

		public String getTopic() {
			return topic;
		}

		/**
		 * These accessors spell the property as dataOid, with a lowercase d after get and set.
		 * Callers must use these exact method names.
		 */
		public String getdataOid() {
			return dataOid;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public void setIvrCode(String ivrCode) {
			this.ivrCode = ivrCode;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setQuota(String quota) {
			this.quota = quota;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}

		public void setdataOid(String dataOid) {
			this.dataOid = dataOid;
		}

	}

}
