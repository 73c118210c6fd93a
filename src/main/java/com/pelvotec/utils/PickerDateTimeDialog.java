package com.pelvotec.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.pelvotec.data.HardCodeWording;

import java.util.Calendar;

/**
 * Picks a date and a time of day and hands them back as one Calendar. Only one is open at a time:
 * pickerDateTimeDialog holds it while it is open and is cleared when it closes.
 */
public class PickerDateTimeDialog extends Dialog {

	public static PickerDateTimeDialog pickerDateTimeDialog;

	public interface IDateDialogBack {
		void onClickBtn(Calendar mCalendar);
	}

	final DatePicker datePicker;
	final TimePicker timePicker;
	final Button confirmButton;

	public PickerDateTimeDialog(Context context, final IDateDialogBack back) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(context);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		confirmButton = new Button(context);
		confirmButton.setText(HardCodeWording.CONFIRM);
		content.addView(datePicker);
		content.addView(timePicker);
		content.addView(confirmButton);
		setContentView(content);
		setOnDismissListener(dialog -> pickerDateTimeDialog = null);
		confirmButton.setOnClickListener(v -> {
			Calendar calendar = Calendar.getInstance();
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getHour(), timePicker.getMinute(), 0);
			calendar.set(Calendar.MILLISECOND, 0);
			dismiss();
			if (back != null) {
				back.onClickBtn(calendar);
			}
		});
	}
}
