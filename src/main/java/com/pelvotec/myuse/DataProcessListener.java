/*
 * Callbacks a DataBaseProcess worker uses to report its result.
 */
package com.pelvotec.myuse;

public interface DataProcessListener {
	public void onFailed(String message);
	public void onQueryDone(String status, String message);
}
