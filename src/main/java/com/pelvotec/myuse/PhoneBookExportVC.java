/*
 * Screen that exports the address book and hands the CSV to a share chooser. setLayoutAndData
 * starts a ContactsExport behind a progress dialog, with this screen as the listener. onQueryDone
 * opens the chooser for the file, while onFailed shows an error and closes. When the chooser
 * returns, onActivityResult deletes the export files and closes.
 */
package com.pelvotec.myuse;

import android.content.Intent;
import android.net.Uri;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myuse.layout.PhoneBookExportLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;

import java.io.File;
import java.util.Date;

/**
 * 轉移通訊錄 - 匯出通訊錄
 * 
 */
public class PhoneBookExportVC extends Base20Activity implements
		DataProcessListener {
	public static final String TAG = "PhoneBookExportVC";
	private ContactsExport contactExport;
	private PhoneBookExportLayout layout;
	/**
	 * Matches the code passed to startActivityForResult, so onActivityResult handles only the
	 * chooser's return.
	 */
	private int requestCode = 3365214;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the external file and the fallback file are deleted, whichever one was written and
		// whatever the result code. Then the screen closes.
		if (this.requestCode == requestCode) {
			File file_contact = new File(contactExport.filePath);
			if (file_contact.exists()) {
				file_contact.delete();
			}
			file_contact = new File(contactExport.data_filePath);
			if (file_contact.exists()) {
				file_contact.delete();
			}
			finish();
		}
	}

	@Override
	public void onFailed(String message) {
		CustomProgressDialog.dismiss();
		CustomDialog.showConfirmDialog(PhoneBookExportVC.this, null,
				HardCodeWording.ADDR_BOOK_EXPORT_FAIL);
		finish();
	}

	@Override
	public void onQueryDone(String status, String message) {
		CustomProgressDialog.dismiss();
		// A stopped export closes the screen without sharing anything.
		if (contactExport.isInterruptFlag()) {
			finish();
		} else {
			TeltatroLog.d(TAG, "creat done!");
			TeltatroLog.d(TAG, "psth=file:///" + contactExport.filePath);
			final Intent shareintent = new Intent(Intent.ACTION_SEND);
			shareintent.putExtra(Intent.EXTRA_SUBJECT,
					"我的通訊錄-" + new Date());
			shareintent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + contactExport.filePath));
			shareintent.setType("image/jpeg");
			this.startActivityForResult(Intent.createChooser(shareintent,
					"Choose Email Client"), requestCode);
		}
	}

	@Override
	protected void setLayoutAndData() {
		layout = new PhoneBookExportLayout(this);
		setLayoutAndData(layout, 5, 2);
		// The listener must be set before start, or the worker's results have nowhere to go.
		contactExport = new ContactsExport(PhoneBookExportVC.this);
		contactExport.setListener(this);
		CustomProgressDialog.showProgressBar(PhoneBookExportVC.this,contactExport);
		contactExport.start();
	}

	@Override
	protected void setPageTitle(String thisPageTitle) {

	}
}
