package com.pelvotec.mypromotion.api;

/**
 * One gift of a promotion detail, filled by the parser from a "presents" element.
 */
public class Present {
	public static final String GIFT_OID = "gift_oid";
	public static final String GIFT_TITLE = "gift_title";
	/**
	 * Candidate values for button_type; a non-numeric button_type falls back to 0, which is
	 * GIFT_UNDERSTAND.
	 */
	public static final int GIFT_UNDERSTAND = 0;
	public static final int GIFT_ASK = 1;
	public static final int GIFT_RETAIL = 2;
	public static final int GIFT_MAIL = 3;
	
	String advice;
	String button_message;
	/**
	 * Stored as an int even though the parser supplies a string; see setButton_type.
	 */
	int button_type;
	String title;
	String desc;
	String gift_gift_code;
	String gift_gift_status;
	String gift_img_name;
	String gift_oid;
	/**
	 * @return the advice
	 */
	public String getAdvice() {
		return advice;
	}
	/**
	 * @return the button_message
	 */
	public String getButton_message() {
		return button_message;
	}
	/**
	 * @return the button_type
	 */
	public int getButton_type() {
		return button_type;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @return the gift_gift_code
	 */
	public String getGift_gift_code() {
		return gift_gift_code;
	}
	/**
	 * @return the gift_gift_status
	 */
	public String getGift_gift_status() {
		return gift_gift_status;
	}
	/**
	 * @return the gift_img_name
	 */
	public String getGift_img_name() {
		return gift_img_name;
	}
	/**
	 * @return the gift_oid
	 */
	public String getGift_oid() {
		return gift_oid;
	}
	/**
	 * @param advice the advice to set
	 */
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	/**
	 * @param button_message the button_message to set
	 */
	public void setButton_message(String button_message) {
		this.button_message = button_message;
	}
	/**
	 * @param button_type the button_type to set; non-numeric values become 0
	 */
	public void setButton_type(String button_type) {
		// "2" gives 2 (GIFT_RETAIL); "abc", " 2" or null throw NumberFormatException and give 0.
		try{
			this.button_type = Integer.valueOf(button_type);
		}catch(NumberFormatException nfe){
			this.button_type = 0;
		}
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @param gift_gift_code the gift_gift_code to set
	 */
	public void setGift_gift_code(String gift_gift_code) {
		this.gift_gift_code = gift_gift_code;
	}
	/**
	 * @param gift_gift_status the gift_gift_status to set
	 */
	public void setGift_gift_status(String gift_gift_status) {
		this.gift_gift_status = gift_gift_status;
	}
	/**
	 * @param gift_img_name the gift_img_name to set
	 */
	public void setGift_img_name(String gift_img_name) {
		this.gift_img_name = gift_img_name;
	}
	/**
	 * @param gift_oid the gift_oid to set
	 */
	public void setGift_oid(String gift_oid) {
		this.gift_oid = gift_oid;
	}
	
	
}
