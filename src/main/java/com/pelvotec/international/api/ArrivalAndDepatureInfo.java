/*
 * Holds a serializable list of setting entries, each made of a name and four boolean flags for
 * voice mail, internet limit, IDD and roaming. Both the outer holder and its nested entry type
 * implement Serializable, so a whole list can be written and read with Java object streams. A new
 * entry starts with an empty name and every flag off, and a new holder starts with an empty list.
 */
package com.pelvotec.international.api;

import java.io.Serializable;
import java.util.ArrayList;

public class ArrivalAndDepatureInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public key string for these settings; nothing inside this class reads it.
	 */
	public static String SP_KEY = "arrival_and_abroad_setting";
	
	/**
	 * Starts as an empty list, so the getter returns a list, not null, unless a caller has set
	 * null through the setter.
	 */
	private ArrayList<ArrivalAndDepatureData> arrivalAndDepatureDatas = new ArrayList<ArrivalAndDepatureData>();

	public ArrayList<ArrivalAndDepatureData> getArrivalAndDepatureDatas() {
		// Returns the live list, so callers that add or remove entries change this object
		// directly.
		return arrivalAndDepatureDatas;
	}

	public void setArrivalAndDepatureDatas(ArrayList<ArrivalAndDepatureData> arrivalAndDepatureDatas) {
		// Keeps the caller's list by reference, so later changes the caller makes to that list
		// show up here.
		this.arrivalAndDepatureDatas = arrivalAndDepatureDatas;
	}

	/**
	 * 服務設定檔(使用java io處理)
	 *
	 */
	public static class ArrivalAndDepatureData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * With these defaults an entry built and never set reads as unnamed, with voice mail,
		 * internet limit, IDD and roaming all false.
		 */
		private String name = "";
		private boolean voiceMail = false;
		private boolean limitInternet = false;
		private boolean idd = false;
		private boolean roming = false;

		public String getName() {
			return name;
		}

		public boolean isIdd() {
			return idd;
		}

		public boolean isLimitInternet() {
			return limitInternet;
		}

		public boolean isRoming() {
			return roming;
		}

		public boolean isVoiceMail() {
			return voiceMail;
		}
		
		public void setIdd(boolean idd) {
			this.idd = idd;
		}
		
		public void setLimitInternet(boolean limitInternet) {
			this.limitInternet = limitInternet;
		}
		
		public void setName(String name) {
			this.name = name;
		}

		
		public void setRoming(boolean roming) {
			this.roming = roming;
		}
		
		public void setVoiceMail(boolean voiceMail) {
			this.voiceMail = voiceMail;
		}
	}
}
