/*
 * Adds a coupon's id, description, advice, serial number and serial number type to the fields of
 * ApiResultMessage, through plain getters and setters.
 */
package com.pelvotec.mypromotion.api;

import com.ixroria.message.ApiResultMessage;

public class Coupon extends ApiResultMessage {
	/**
	 * Fixed version number that Java serialization uses to match saved or sent forms of this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields have no initial value, so their getters return null until set.
	 */
	String coupon_oid;
	String coupon_description;
	String coupon_advice;
	String coupon_serial_no;
	String serial_no_type;

	public String getCoupon_advice() {
		return coupon_advice;
	}

	public String getCoupon_description() {
		return coupon_description;
	}

	public String getCoupon_oid() {
		return coupon_oid;
	}

	public String getCoupon_serial_no() {
		return coupon_serial_no;
	}

	public String getSerial_no_type() {
		return serial_no_type;
	}

	public void setCoupon_advice(String coupon_advice) {
		this.coupon_advice = coupon_advice;
	}

	public void setCoupon_description(String coupon_description) {
		this.coupon_description = coupon_description;
	}

	public void setCoupon_oid(String coupon_oid) {
		this.coupon_oid = coupon_oid;
	}

	public void setCoupon_serial_no(String coupon_serial_no) {
		this.coupon_serial_no = coupon_serial_no;
	}

	public void setSerial_no_type(String serial_no_type) {
		this.serial_no_type = serial_no_type;
	}
}
