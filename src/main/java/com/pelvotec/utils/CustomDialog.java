/*
 * Builds and shows an Android dialog whose title, message, optional text field, up to two buttons
 * and optional single-choice list are set through setters. These settings are kept in fields and
 * turned into a CustomDialogLayout only when showDialog runs, so every setter must come before it.
 * A button click passes the text field's contents to its callback and then cancels the dialog. In
 * list mode, the right button reports the selected index as a string instead. The two static
 * helpers cover the single-confirm case.
 */
package com.pelvotec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvotec.data.HardCodeWording;

public class CustomDialog implements DialogInterface.OnClickListener {
	/**
	 * Default drawable ids for the left and right button icons. Only the setButton overloads given
	 * a positive id replace them.
	 */
	final private static int DEFAULT_POSITIVE_ICON = 2130837530;
	final private static int DEFAULT_NEGATIVE_ICON = 2130837534;
	
	private Context context = null;
	Dialog dialog = null;
	
	private String titleString = null;
	private String msgString = null;
	private String positiveBtnString = null;
	private String negativeBtnString = null;
	
	/**
	 * Callbacks for the left (positive) and right (negative) buttons. Either may be null, and then
	 * a click just cancels the dialog.
	 */
	IDialogBack positiveBtnDialogBack = null;
	IDialogBack negativeBtnDialogBack = null;
	
	private int positiveIconResource = DEFAULT_POSITIVE_ICON;
	private int negativeIconResource = DEFAULT_NEGATIVE_ICON;
	
	private String[] listItemsStrings = null;
	IDialogIndexBack dialogIndexBack = null;
	
	private boolean enableEditText = false;
	private int editTextInputType = -1;
	private boolean enablePasswordTransformation = false;
	
	/**
	 * Index of the selected list item, held as a string. It starts at "0" because the first radio
	 * button is checked when the list is built, and the list-mode right button reports it.
	 */
	String radioButtonSelect = "0";

	CustomDialogLayout customDialogLayout = null;
	
	public interface IDialogBack {
		void onclick(String string);
	}
	
	public interface IDialogIndexBack {
		void onclick(int index);
	}
	
	public CustomDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.setCancelable(false);
	}

    public CustomDialog(Context context, String titleString, String msgString) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        setTitle(titleString);
        setMessage(msgString);
    }

	/**
	 * Swaps in a fresh Dialog. The old one's content, listeners and cancelable setting are not
	 * carried over, while the stored texts and callbacks stay.
	 */
	public void reset() {
		dialog = new Dialog(context);
	}
	
	/**
	 * Null or empty titles are ignored, so an earlier title stays in place.
	 */
	public void setTitle(String title) {
		if(title != null && title.length() != 0) {
			this.titleString = title;
		}
	}
	
	public void setMessage(String msg) {
		if(msg != null && msg.length() != 0) {
			TeltatroLog.d("", msg);
			this.msgString = msg;
		}
	}
	
	public void setView(View v) {
		dialog.setContentView(v);
	}
	
	/**
	 * The context is cast to Activity, so it must be one. Nothing is built or shown once that
	 * activity is finishing.
	 */
	public void showDialog() {
		if(((Activity) context).isFinishing() == false) {
			setLayout();
			dialog.show();
		}
	}
	
	public void dismissDialog() {
		dialog.dismiss();
	}
	
	public void setCancelable(boolean enable) {
		dialog.setCancelable(enable);
	}
	
	/**
	 * Fires with null. It also fires after every button click, because those handlers end with
	 * dialog.cancel(), which runs the cancel listener.
	 */
	public void setCancelListener(final IDialogBack dialogBack) {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {  
            @Override  
            public void onCancel(DialogInterface arg0) {
            	dialogBack.onclick(null);
            }  
        });
	}
	
	/**
	 * Creates a new CustomDialogLayout on each call and copies the stored settings into it, so
	 * later setter calls affect only the next showDialog.
	 */
	private void setLayout() {
		customDialogLayout = new CustomDialogLayout(context);
		
		Window window = dialog.getWindow();
		DisplayMetrics displaySize = new DisplayMetrics();

		window.getWindowManager().getDefaultDisplay().getMetrics(displaySize);
		
		if (titleString != null && titleString.length() != 0) {
			customDialogLayout.titleText.setVisibility(View.VISIBLE);
			customDialogLayout.titleText.setText(titleString);
		}
		
		if (msgString != null && msgString.length() != 0) {
			customDialogLayout.messageText.setVisibility(View.VISIBLE);
			customDialogLayout.messageText.setText(msgString);
		}
		
		// The text field stays visible only after enableEditText. Input type and password masking
		// are applied either way.
		if(! enableEditText) {
			customDialogLayout.customEditText.setVisibility(View.GONE);
		}
		
		if(editTextInputType != -1) {
			customDialogLayout.customEditText.setInputType(editTextInputType);
		}
		if(enablePasswordTransformation) {
			customDialogLayout.customEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		// A button appears only when its label is non-empty. A missing label hides that button and
		// also the gap between the two.
		if(positiveBtnString != null && positiveBtnString.length() != 0) {
			customDialogLayout.positiveBtnIcon.setBackgroundDrawable(Tool.readDrawable(context, positiveIconResource));
			customDialogLayout.positiveBtnText.setText(positiveBtnString);
			customDialogLayout.positiveBtnLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(positiveBtnDialogBack != null) {
						// customEditText is always created by CustomDialogLayout, so this branch
						// runs and the callback gets the field's current text even when the field
						// is hidden.
						if(customDialogLayout.customEditText != null) {
							positiveBtnDialogBack.onclick(customDialogLayout.customEditText.getEditableText().toString());
						} else {
							positiveBtnDialogBack.onclick(null);
						}
					}
					if(dialog != null) {
						dialog.cancel();
					}
				}
			});
		} else {
			customDialogLayout.positiveBtnLayout.setVisibility(View.GONE);
			customDialogLayout.buttonGapLayout.setVisibility(View.GONE);
		}
		
		if(negativeBtnString != null && negativeBtnString.length() != 0) {
			customDialogLayout.negativeBtnIcon.setBackgroundDrawable(Tool.readDrawable(context, negativeIconResource));
			customDialogLayout.negativeBtnText.setText(negativeBtnString);
			customDialogLayout.negativeBtnLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(negativeBtnDialogBack != null) {
						if(customDialogLayout.customEditText != null) {
							negativeBtnDialogBack.onclick(customDialogLayout.customEditText.getEditableText().toString());
						} else {
							negativeBtnDialogBack.onclick(null);
						}
					}
					if(dialog != null) {
						dialog.cancel();
					}
				}
			});
		} else {
			customDialogLayout.negativeBtnLayout.setVisibility(View.GONE);
			customDialogLayout.buttonGapLayout.setVisibility(View.GONE);
		}
		
		if(listItemsStrings != null && listItemsStrings.length != 0) {
			// More than six items fix the list height at 650/640 of the screen width; for example,
			// 720 px wide gives 731 px.
			if(listItemsStrings.length > 6) {
				// for max number items
		        DisplayMetrics metrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(metrics);
		        int screenWidth = metrics.widthPixels;
				customDialogLayout.listViewLayout.getLayoutParams().height = 650 * screenWidth / 640;
			}
			for(int i = 0; i < listItemsStrings.length; i++) {
				// A 1 px light gray divider precedes each item after the first. These dividers sit
				// in the radio group alongside the buttons.
				if(i > 0) {
					View spaceView = new View(context);
					RadioGroup.LayoutParams spaceLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
					spaceView.setLayoutParams(spaceLayoutParams);
					spaceView.setBackgroundColor(Color.LTGRAY);
					customDialogLayout.listRadioGroup.addView(spaceView);
				}
				RadioButton rb = new RadioButton(context);
				// The id is the item's index, which the click handler reads back to report the
				// selection.
				rb.setId(i);
				rb.setText(listItemsStrings[i]);
				rb.setTextColor(Color.BLACK);
				rb.setTextSize(Tool.getFreeTextSize(context, 28));
				rb.setGravity(Gravity.CENTER);
				if(i == 0) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				
				rb.setClickable(true);
				rb.setButtonDrawable(2130837816);
				
				rb.setOnClickListener(new View.OnClickListener() {  
				public void onClick(View v) {
						((RadioGroup)v.getParent()).check(v.getId());
						if(dialogIndexBack != null) {
							dialogIndexBack.onclick(v.getId());
						}
						radioButtonSelect = String.valueOf(v.getId());
					}
				});
				
				// Each row is 60 dp high, with a left margin and right padding of 30/640 of the
				// screen width; for example, 48 px on a 1024 px wide display.
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int) (60 * displaySize.density));
				params.setMargins(30 * displaySize.widthPixels / 640, 0, 0, 0);
				rb.setLayoutParams(params);
				rb.setPadding(0, 0, 30 * displaySize.widthPixels /640, 0);
				
				customDialogLayout.listRadioGroup.addView(rb);
			}
			// List mode replaces the right button's listener set above, so it reports
			// radioButtonSelect instead of the field text. The left button keeps its
			// text-reporting listener.
			customDialogLayout.negativeBtnLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(negativeBtnDialogBack != null) {
						if(customDialogLayout.customEditText != null) {
							negativeBtnDialogBack.onclick(radioButtonSelect);
						} 
					}
					if(dialog != null) {
						dialog.cancel();
					}
				}
			});
			// The list replaces the title and message, which are hidden here even when set.
			customDialogLayout.paddingLayout.setVisibility(View.GONE);
			customDialogLayout.titleText.setVisibility(View.GONE);
			customDialogLayout.messageText.setVisibility(View.GONE);
		}
			
//		창 배경을 투명(0)으로 설정
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
//		세로 위치를 위쪽으로 조금 올림 (Y축)
		window.getAttributes().y = -(displaySize.heightPixels * 90 / 960 / 2);
		// The content view is set last, after every child is configured. The y offset just above
		// lifts the window by heightPixels*90/960/2; for example, 90 px on a 1920 px tall screen.
		dialog.setContentView(customDialogLayout);
	}
	
	public void setList(String[] strings, IDialogIndexBack dialogBack) {
		listItemsStrings = strings;
		dialogIndexBack = dialogBack;
	}

	public void setLeftButton(String buttonName, IDialogBack dialogBack) {
		positiveBtnString = buttonName;
		positiveBtnDialogBack = dialogBack;
	}
	
	public void setRightButton(String buttonName, IDialogBack dialogBack) {
		negativeBtnString = buttonName;
		negativeBtnDialogBack = dialogBack;
	}
	
	public void setLeftButton(String buttonName, IDialogBack dialogBack, int iconId) {
		positiveBtnString = buttonName;
		positiveBtnDialogBack = dialogBack;
		if (iconId > 0)
			positiveIconResource = iconId;
	}
	
	public void setRightButton(String buttonName, IDialogBack dialogBack, int iconId) {
		negativeBtnString = buttonName;
		negativeBtnDialogBack = dialogBack;
		if (iconId > 0)
			negativeIconResource = iconId;
	}
	
	public void setEditTextInputType(int inputType) {
		editTextInputType = inputType;
	}
	
	public void enableEditText() {
		enableEditText = true;
	}

	public void enableEditTextPasswordTransformation(boolean enable) {
		enablePasswordTransformation = enable;
	}

	/**
	 * Shows the title and message with a single confirm button on the right that just closes the
	 * dialog.
	 */
	public static void showConfirmDialog(final Context context, String title, String message){
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

			@Override
			public void onclick(String value) {
				dialog.dismissDialog();
			}
		});
        dialog.showDialog();
	}

	/**
	 * The caller's callback runs on confirm, and the button's own handler then cancels the dialog.
	 */
	public static void showConfirmDialog(final Context context, String title, String message, IDialogBack dialogBack) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setRightButton(HardCodeWording.CONFIRM, dialogBack);
		dialog.showDialog();
	}

	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}


}
