package com.teltatro.qbonsdk.data;

/**
 * The coupon module's shared constants: its palette (colour strings for Color.parseColor), the
 * offer list's paging and search range, the key the stored profile is encrypted under, the
 * bundled city list and the push sender id.
 */
public class Const {
	public static final String COLOR_ORANGE_BASE = "#FF7800";
	public static final String COLOR_ORANGE_BASE_ON = "#CC5A00";
	public static final String COLOR_ORANGE_RED = "#F0461E";
	public static final String COLOR_BLACK1 = "#222222";
	public static final String COLOR_BLACK_GREY = "#444444";
	public static final String COLOR_BLACK_GROUND = "#141414";
	public static final String COLOR_BLUE_1 = "#1E6EC8";
	public static final String COLOR_GREEN_1 = "#3CA03C";
	public static final String COLOR_TRANS_GREY = "#A0000000";
	public static final String COLOR_BASE_GROUND = "#F0F0F0";
	public static final String COLOR_GREY = "#808080";
	public static final String COLOR_GREY_1 = "#999999";
	public static final String COLOR_GREY_4 = "#BBBBBB";
	public static final String COLOR_GREY_10 = "#CCCCCC";
	public static final String COLOR_GREY_11 = "#D6D6D6";
	public static final String COLOR_GREY_12 = "#E0E0E0";
	public static final String COLOR_GREY_13 = "#E8E8E8";

	/** Offers fetched per page; a shorter page means the list has ended. */
	public static final int OFFER_LIST_LIMIT = 20;
	/** Search radius around the user, in kilometres. */
	public static final double OFFER_SEARCH_RANGE = 5;

	/** Passphrase Aes encrypts the stored member profile with between sessions. */
	public static final String AES_PRIVATE_KEY = "qbon_member_data_key";

	/**
	 * The bundled city list as JSON: an array of {"id","city","data":[{"area","code","lat","long"}]}
	 * read by Model.initCity; Qbon's constructor loads it from the bundled asset qbon_city.json.
	 */
	public static String assestFile = "[]";

	/**
	 * GCM project (sender) id the offer list registers for push messages with; a placeholder, like
	 * the app's own sender id, until the real one is filled in.
	 */
	public static String senderId = "YOUR_GCM_SENDER_ID";

	/** The Facebook application id the host set in ParamsSetting. */
	public static String getFacebookId() {
		return ParamsSetting.facebookAppId;
	}
}
