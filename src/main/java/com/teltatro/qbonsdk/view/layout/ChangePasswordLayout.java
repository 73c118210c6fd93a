/*
 * Builds the change-password form inside BaseLayout: three input rows (currentVaild, new password,
 * confirm password), each followed by a one-unit separator, then two stacked buttons. Each element
 * is anchored BELOW the one before, and editBackgroundLayout is reused to carry the latest
 * separator into the next row's rule, so the order of these steps is the order on screen. The
 * three edit fields and both buttons are public; no listener or validation is attached here.
 */
package com.teltatro.qbonsdk.view.layout;

import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;
import static com.teltatro.qbonsdk.util.ViewCaculate.getTextSize;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeTextView;

public class ChangePasswordLayout extends BaseLayout {

	public FreeEditText currentVaildEditText, newPasswordEditText,
			confirmPasswordEditText;

	public CustomFreeTextView saveChangeText, resendVaildText;

	public FreeTextView inputTitleText;

	public ChangePasswordLayout(Context context) {

		super(context);

		titleText.setText(context.getString(R.string.qbon_title_change_password));

		InputLayout currentVaildLayout = (InputLayout) contentLayout
				.addFreeView(new InputLayout(context), MATCH_PARENT, 90);

		// The first row's title is left empty and exposed as inputTitleText, so its label must be
		// set from outside; the other two rows get fixed strings.
		setFreeText(currentVaildLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(18), Color.GRAY, "");
		inputTitleText = currentVaildLayout.inputTitleText;

		setFreeEditText(currentVaildLayout.inputEditText,
				Color.parseColor(Const.COLOR_ORANGE_RED), getTextSize(14), "");
		currentVaildEditText = currentVaildLayout.inputEditText;
		// TYPE_CLASS_TEXT combined with the password variation makes the field mask what is typed;
		// all three fields use the same pair.
		currentVaildEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		// Aligns the typed text to the right edge of the field.
		currentVaildEditText.setGravity(Gravity.RIGHT);

		// The separator is an InputLayout shrunk to one unit high and given the border drawable,
		// not a plain View as on the account screen.
		View editBackgroundLayout = contentLayout
				.addFreeView(new InputLayout(context), MATCH_PARENT, 1,
						currentVaildLayout, new int[] { RelativeLayout.BELOW });
		editBackgroundLayout.setBackgroundResource(R.drawable.qbon_bg_border);

		// Anchored below the separator rather than the previous row, so each line adds one unit of
		// height between rows.
		InputLayout newPasswordLayout = (InputLayout) contentLayout
				.addFreeView(new InputLayout(context), MATCH_PARENT, 90,
						editBackgroundLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(newPasswordLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(18), Color.GRAY,
				context.getString(R.string.qbon_change_new_password));
		setFreeEditText(newPasswordLayout.inputEditText,
				Color.parseColor(Const.COLOR_ORANGE_RED), getTextSize(14), "");
		newPasswordEditText = newPasswordLayout.inputEditText;
		newPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		newPasswordEditText.setGravity(Gravity.RIGHT);

		editBackgroundLayout = contentLayout.addFreeView(
				new InputLayout(context), MATCH_PARENT, 1,
				newPasswordLayout, new int[] { RelativeLayout.BELOW });
		editBackgroundLayout.setBackgroundResource(R.drawable.qbon_bg_border);

		InputLayout confirmPasswordLayout = (InputLayout) contentLayout
				.addFreeView(new InputLayout(context), MATCH_PARENT, 90,
						editBackgroundLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(confirmPasswordLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(18), Color.GRAY,
				context.getString(R.string.qbon_change_confirm_password));
		setFreeEditText(confirmPasswordLayout.inputEditText,
				Color.parseColor(Const.COLOR_ORANGE_RED), getTextSize(14), "");
		confirmPasswordEditText = confirmPasswordLayout.inputEditText;
		confirmPasswordEditText
				.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
		confirmPasswordEditText.setGravity(Gravity.RIGHT);

		editBackgroundLayout = contentLayout.addFreeView(
				new InputLayout(context), MATCH_PARENT, 1,
				confirmPasswordLayout, new int[] { RelativeLayout.BELOW });
		editBackgroundLayout.setBackgroundResource(R.drawable.qbon_bg_border);

		// The first button sits below the last separator with a 20-unit top gap; its label comes
		// from the contact_qbon_send string.
		saveChangeText = (CustomFreeTextView) contentLayout.addFreeView(
				new CustomFreeTextView(context, R.drawable.qbon_btn_red,
						R.drawable.qbon_btn_red_on), 580, 74, new int[] {
						RelativeLayout.CENTER_HORIZONTAL }, editBackgroundLayout,
				new int[] { RelativeLayout.BELOW });
		setMargin(saveChangeText, 0, getPadding(20), 0, 0);
		setFreeText(saveChangeText, Gravity.CENTER, getTextSize(16),
				Color.WHITE,
				context.getString(R.string.contact_qbon_send));

		// The second button stacks below the first with a 13-unit gap and uses the brown drawables
		// instead of the red ones.
		resendVaildText = (CustomFreeTextView) contentLayout.addFreeView(
				new CustomFreeTextView(context, R.drawable.qbon_btn_brown,
						R.drawable.qbon_btn_brown_on), 580, 74, new int[] {
						RelativeLayout.CENTER_HORIZONTAL }, saveChangeText,
				new int[] { RelativeLayout.BELOW });
		setMargin(resendVaildText, 0, getPadding(13), 0, 0);
		setFreeText(resendVaildText, Gravity.CENTER, getTextSize(16),
				Color.WHITE,
				context.getString(R.string.qbon_forgot_resend_vaild));
	}

}
