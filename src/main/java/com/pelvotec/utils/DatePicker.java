/*
 * Opens a date picker dialog for a button and writes the picked date on that button as
 * year-month-day in bold size-20 text. The dialog starts at the date read once when the object is
 * built. Each showDatePicker builds a fresh dialog from those fields, so it never starts at a
 * previously picked date.
 */
package com.pelvotec.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;

import java.util.Calendar;

public class DatePicker {
	Context context;
	Button button;
	Dialog dialog;

	int currentYear;
	int currentMonth;
	int currentDay;

	final String FUTURE_DATE = "發生日期不可為未來日期";

	public DatePicker(Context context, Button button) {
		this.context = context;
		this.button = button;
		init();
	}

	/**
	 * These fields are filled once here and never updated later.
	 */
	private void init() {
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DATE);
	}

	private Dialog onCreateDialog() {
		DatePickerDialog dialog = null;

		// Use the current date as the default date in the date picker
		int year = currentYear;
		int month = currentMonth;
		int day = currentDay;
		dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(android.widget.DatePicker arg0, int year,
					int month, int day) {

				Log.e("PelvoTec", "OnTouch,Year:" + year + ",month:" + month
						+ ",day:" + day);
				
				setDateOnBtn(year, month, day);
			}
		}, year, month, day);
		return dialog;

	}

	/**
	 * Calendar months count from 0, so month 0 is written as 1; the day is not zero-padded, so a
	 * single-digit day shows one digit.
	 */
	final void setDateOnBtn(int year, int month, int day) {
		button.setText(year + "-" + (month + 1) + "-" + day);

		// make text in button bold
		button.getPaint().setFakeBoldText(true);
		button.setTextSize(20);

	}

	void alertDialog(String message) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle("");
		dialog.setMessage(message);
		dialog.setButton("確定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
	}

	public void showDatePicker() {
		dialog = onCreateDialog();
		dialog.show();
	}

}
