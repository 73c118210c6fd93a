/*
 * Runs the change-password screen, which also serves verification-code mode. init reads
 * "vertify_account" and "edit_title" from the fragment data, and onCreate sends the user back if
 * no account came in. The save button checks the three password fields and, outside
 * verification-code mode, posts the change with the current location. The ApiHandler from
 * getRequestCallBack reports a failure in a dialog. On success it logs the user out and swaps this
 * screen for a LoginFragment.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.ChangePasswordLayout;

import java.util.HashMap;

/**
 * 更換密碼
 *
 */
public class ChangePasswordFragment extends BaseFragment {

	/**
	 * Title shown above the input, and also the test for verification-code mode in init.
	 */
	private String editTextTitle="";
	private String account="";
	/**
	 * True only when the title equals the verification-code string; it changes the back prompt,
	 * the checks, whether a request is sent and the success text.
	 */
	boolean isVaildChange=false;
	
	ChangePasswordLayout changePasswordLayout;

	Solomo solomo;
	GpsManager gpsManager;

	@Override
	protected void init() {
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);

		// Stays null when the key is missing, which checkAccountData then treats as an empty
		// account.
		account=(String) getFragmantData().get("vertify_account");
		
		
		editTextTitle=(String) getFragmantData().get("edit_title");
		if(editTextTitle.equals(activity.getString(R.string.qbon_change_current_vaild_code)))
			isVaildChange=true;
	
	}

	/**
	 * With an empty account, shows a dialog with no cancel button whose only action returns to the
	 * previous screen.
	 */
	private void checkAccountData(){
		if(SolomoUtil.isNull(account)){
			showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_change_data_fail), new IDialogBack(){

				@Override
				public void onclick() {
						fragmentState.onBack(ChangePasswordFragment.this);
				}});
				
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkAccountData();

	}

	@Override
	protected void setListener() {
		changePasswordLayout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In verification-code mode, leaving asks first. The positive button is labelled
				// cancel and does nothing, while the negative button is labelled confirm and goes
				// back.
				if(isVaildChange){
					CustomDialog dialog = new CustomDialog(activity);
					
					dialog.setMessage(activity.getString(R.string.qbon_change_make_sure_leave));
					dialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
					dialog.setNegative(activity.getString(R.string.qbon_confirm_text), new IDialogBack() {

						@Override
						public void onclick() {
							fragmentState.onBack(ChangePasswordFragment.this);
						}
					});

					dialog.showDialog();
				}else{
					fragmentState.onBack(ChangePasswordFragment.this);
				}
			}
		});
		changePasswordLayout.saveChangeText
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String currentPassword = changePasswordLayout.currentVaildEditText
								.getText().toString();
						String newPassword = changePasswordLayout.newPasswordEditText
								.getText().toString();
						String confirmPassword = changePasswordLayout.confirmPasswordEditText
								.getText().toString();

						// The first failing check shows its message and stops, so a user with
						// several problems sees one at a time.
						if (isVaildChange &&SolomoUtil.isNull(currentPassword)) {
							showSimpleDialog(activity.getString(R.string.qbon_change_current_vaild_wrong));
						} else  if (isVaildChange &&SolomoUtil.isNull(currentPassword)) {
							showSimpleDialog(activity.getString(R.string.qbon_change_current_account_empty));
						
						} else if (SolomoUtil.isNull(newPassword)) {
							showSimpleDialog(activity.getString(R.string.qbon_change_current_new_password_empty));
						} else if (!newPassword.equals(confirmPassword)) {
							showSimpleDialog(activity.getString(R.string.qbon_change_current_password_not_match));
						} else {
							
							// The request, and the progress bar its callback dismisses, go only
							// when not in verification-code mode; that mode sends nothing here.
							if(!isVaildChange) {
								showProgressBar();
								solomo.changePassword(currentPassword,
									newPassword, gpsManager.getLocation(),
									getRequestCallBack());
							}

						}

					}
				});

	}

	/**
	 * Each save builds a new handler bound to this fragment; both outcomes first dismiss the
	 * progress bar shown before the request.
	 */
	final ApiHandler getRequestCallBack() {
		return new ApiHandler(activity, this) {

			@Override
			public void onFail(SolomoResponse solomoRes) {
				dismissProgressBar();
				String msg=solomoRes.getMessage();
				
				// code "128": the verification code was rejected
				if(solomoRes.getCode().equals("128"))
					msg=activity.getString(R.string.qbon_change_current_vaild_wrong);
				
				
				showSimpleDialog(msg);
			}

			@Override
			public void onSuccess(String value) {
				dismissProgressBar();
				String msg=activity.getString(R.string.qbon_change_password_success);
				// Verification-code mode gets the forgot-password success text instead.
				if(isVaildChange)
					msg=activity.getString(R.string.qbon_change_forgot_password_success);
				
				
				
				showSimpleDialogWithoutCancel(msg,
						new IDialogBack() {

							@Override
							public void onclick() {
								// The old session is cleared before the login screen is built, so
								// the user must sign in with the new password.
								m.logout(activity);
								LoginFragment fragment = new LoginFragment();
								HashMap<String, Object> fragmentData = new HashMap<String, Object>();
	
								// Both "controller_last" and "controller_next" get a fresh
								// OfferListFragment.
								fragmentData.put("controller_last",
										new OfferListFragment());
								fragmentData.put("controller_next",
										new OfferListFragment());
								fragment.setFragmantData(fragmentData);
								// Passes this fragment and the login fragment to fragmentState for
								// a change that closes this one.
								fragmentState.onChangeWithClose(ChangePasswordFragment.this, fragment);
							}
						});

			}
		};
	}

	@Override
	protected void setLayout() {
		changePasswordLayout = new ChangePasswordLayout(activity);

		// Shows the title read from the fragment data in init.
		changePasswordLayout.inputTitleText.setText(editTextTitle);

		// The resend-code text is hidden for signed-in users.
		if(m.isLogin())
			changePasswordLayout.resendVaildText.setVisibility(View.GONE);
	}

	@Override
	protected void onPageVisible() {

	}

	@Override
	protected void onPageInVisible() {

		// The keyboard is dismissed from each of the three fields so that none stays open once the
		// page is hidden.
		ViewUtil.closeInputSoft(activity,changePasswordLayout.confirmPasswordEditText);
		ViewUtil.closeInputSoft(activity,changePasswordLayout.currentVaildEditText);
		ViewUtil.closeInputSoft(activity,changePasswordLayout.newPasswordEditText);
		
		
	}

	@Override
	public ViewGroup getLayout() {

		return changePasswordLayout;
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// These are the same three calls as in onPageInVisible, made after super.onDestroy().
		ViewUtil.closeInputSoft(activity,changePasswordLayout.confirmPasswordEditText);
		ViewUtil.closeInputSoft(activity,changePasswordLayout.currentVaildEditText);
		ViewUtil.closeInputSoft(activity,changePasswordLayout.newPasswordEditText);
	}
	
	
	
}
