/*
 * Holds one category as filled by MyBuyApiParser.queryPhonePromotion: an id, a name and the list
 * of HandSets entries under it. The id and name start as "", while the hand set list stays null
 * until setHandSets is called.
 */
package com.pelvotec.mybuy.api;

import java.util.ArrayList;

public class Categories {
	private String category_id = "";
	private String category_name = "";
	private ArrayList<HandSets> hand_sets;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public ArrayList<HandSets> getHandSets() {
		return hand_sets;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setHandSets(ArrayList<HandSets> hand_sets) {
		this.hand_sets = hand_sets;
	}

	/**
	 * One element of a category's hand_sets array. All three fields stay null until set, unlike
	 * the outer class's empty-string defaults.
	 */
	public static class HandSets {
		private String content;
		private String hand_set_id;
		private String hand_set_name;
		
		
		public String getContent() {
			return content;
		}
		public String getHand_set_id() {
			return hand_set_id;
		}
		public String getHand_set_name() {
			return hand_set_name;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setHand_set_id(String hand_set_id) {
			this.hand_set_id = hand_set_id;
		}
		public void setHand_set_name(String hand_set_name) {
			this.hand_set_name = hand_set_name;
		}
	}
}
