/*
 * Holds one push message, used both as an API result and as a database row keyed by _id.
 * PushDialog reads characters 10 to 12 of option, and it reads the flags directly because they are
 * package-private.
 */
package com.pelvotec.push;

import com.ixroria.message.ApiResultMessage;

import grandroid.database.Identifiable;

public class PushMsg extends ApiResultMessage implements Identifiable {
	
	public static final String MSG_TITLE = "msg_title";
	public static final String MSG_URL = "msg_url";
	public static final String MSG_ID = "msg_id";
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until assigned. BaseData builds its "where _id =" deletes and selects from this
	 * value.
	 */
	private Integer _id;
	String msg,url,option,date,btnText,content;
	/**
	 * PushDialog uses push_id to cancel the notification when the dialog shows. It uses notifyID
	 * as the "id" sent to the message-detail APIs and to cancel the notification on the login
	 * path.
	 */
	int notifyID = 0,push_id=0;
	/**
	 * isReaded is carried over from stored duplicates, isClick makes showDialog act without
	 * waiting for a press, and isValid is checked on API results.
	 */
	boolean isOpened = false,isReaded = false,isChecked = false, isValid = false, isClick= false;
	public String getBtnText() {
		return btnText;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
	public boolean getIsOpened() {
		return isOpened;
	}
	public String getMsg() {
		return msg;     
	}
	public int getNotifyID() {
		return notifyID;     
	}
	public String getOption() {
		return option;
	}
	public int getPush_id() {
		return push_id;
	}
	public String getUrl() {
		return url;
	}
	public Integer get_id() {
		return _id;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public boolean isClick() {
		return isClick;
	}
	public boolean isReaded() {
		return isReaded;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setIsOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}
	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNotifyID(int notifyID) {
		this.notifyID = notifyID;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public void setPush_id(int push_id) {
		this.push_id = push_id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
}
