package com.teltatro.qbonsdk.callback;

/**
 * Callback for a third-party step: onLoading is called before work starts, onFinish once it is
 * done.
 */
public interface IThirdCallback {
	public void onLoading();
	/**@param success 성공여부
	 * @param value 성공되는 값이 들어가있음
	 *
	 */
	public void onFinish(boolean success , String value);
}
