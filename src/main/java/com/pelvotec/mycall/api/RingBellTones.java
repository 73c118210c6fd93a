/*
 * One tone offer from the ring_bell_tones array, kept as seven strings with getters and setters.
 * MyCallApiParser fills every field from the JSON key of the same name. The fields start as empty
 * strings, so an instance that no setter has touched returns "" instead of null.
 */
package com.pelvotec.mycall.api;

public class RingBellTones{

	private String apply_message = "";
	private String install_status = "";
	private String offer_code = "";
	private String offer_name = "";
	private String remove_message = "";
	private String music_box_name = "";
	/**
	 * Held as text like install_status. No conversion to a boolean happens here, so callers
	 * compare the string themselves.
	 */
	private String need_music_box = "";

	public String getApply_message() {
		return apply_message;
	}

	public String getInstall_status() {
		return install_status;
	}

	public String getMusic_box_name() {
		return music_box_name;
	}

	public String getNeed_music_box() {
		return need_music_box;
	}

	public String getOffer_code() {
		return offer_code;
	}

	public String getOffer_name() {
		return offer_name;
	}

	public String getRemove_message() {
		return remove_message;
	}

	public void setApply_message(String apply_message) {
		this.apply_message = apply_message;
	}

	public void setInstall_status(String install_status) {
		this.install_status = install_status;
	}

	public void setMusic_box_name(String music_box_name) {
		this.music_box_name = music_box_name;
	}

	public void setNeed_music_box(String need_music_box) {
		this.need_music_box = need_music_box;
	}

	public void setOffer_code(String offer_code) {
		this.offer_code = offer_code;
	}

	public void setOffer_name(String offer_name) {
		this.offer_name = offer_name;
	}

	public void setRemove_message(String remove_message) {
		this.remove_message = remove_message;
	}
}
