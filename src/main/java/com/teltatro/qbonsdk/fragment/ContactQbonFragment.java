/*
 * Runs the contact form. init fills the five question-type labels and gets the API client and the
 * GPS manager. setLayout prefills email and mobile for signed-in users. Tapping the question-type
 * row or its text opens the same picker list, which writes the chosen label into the text field.
 * Send checks the fields in order, posts them with the current location and, after a confirmation
 * dialog, goes back once the server accepts them.
 */
package com.teltatro.qbonsdk.fragment;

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
import com.teltatro.qbonsdk.view.layout.ContactQbonLayout;

/**
 * 聯絡我們
 *
 */
public class ContactQbonFragment extends BaseFragment {

	ContactQbonLayout contactLayout;

	Solomo solomo;
	GpsManager gpsManager;

	/**
	 * Fixed at five slots, filled in init. The picker's index points straight into this array, so
	 * its order is the order shown.
	 */
	String[] questionArray = new String[5];

	@Override
	protected void init() {
		questionArray[0] = activity
				.getString(R.string.qbon_contact_type_register_login);
		questionArray[1] = activity
				.getString(R.string.qbon_contact_type_mobile_system);
		questionArray[2] = activity
				.getString(R.string.qbon_contact_type_app_use_problem);
		questionArray[3] = activity
				.getString(R.string.qbon_contact_type_register_store_info);
		questionArray[4] = activity
				.getString(R.string.qbon_contact_type_option_suggest);

		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);

	}

	@Override
	protected void setListener() {
		contactLayout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fragmentState.onBack(ContactQbonFragment.this);
			}
		});
		// This handler and the one on questionTypeText do the same thing, so a tap on either part
		// of the row opens the picker.
		contactLayout.questionTypeLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						CustomDialog dialog = new CustomDialog(activity);
						dialog.setList(questionArray,
								new CustomDialog.IDialogIndexBack() {
									@Override
									public void onclick(int index) {
										// The label text itself, not the index, is what send later
										// reads and submits.
										contactLayout.questionTypeText
												.setText(questionArray[index]);
									}
								});
						dialog.showDialog();

					}
				});
		contactLayout.questionTypeText
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						CustomDialog dialog = new CustomDialog(activity);
						dialog.setList(questionArray,
								new CustomDialog.IDialogIndexBack() {
									@Override
									public void onclick(int index) {
										contactLayout.questionTypeText
												.setText(questionArray[index]);
									}
								});
						dialog.showDialog();
					}
				});
		contactLayout.sendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String mail = contactLayout.mailEditText.getText().toString();
				String mobile = contactLayout.mobileEditText.getText()
						.toString();
				String questionType = contactLayout.questionTypeText.getText()
						.toString();
				String content = contactLayout.contentText.getText().toString();

				// One contact channel is enough here, so only an empty email together with an
				// empty mobile fails. After that come the question type, then the content, then
				// the email format.
				if (SolomoUtil.isNull(mail) && SolomoUtil.isNull(mobile)) {

					showSimpleDialog(activity
							.getString(R.string.qbon_contact_qbon_mail_mobile_either));
				
				} else if (SolomoUtil.isNull(questionType)) {

					showSimpleDialog(activity
							.getString(R.string.qbon_contact_qbon_choose_question_type));
				} else if (SolomoUtil.isNull(content)) {
					showSimpleDialog(activity.getString(R.string.qbon_contact_qbon_enter_content));
				}else if (!SolomoUtil.isValidEmail(mail)) {
					
					showSimpleDialog(activity
							.getString(R.string.qbon_contact_qbon_email_invaild));

				}else{
					
					showProgressBar();
					// Sends email, mobile, the chosen label, the content and the GPS location,
					// with a progress bar up until either callback dismisses it.
					solomo.contactQbon(mail, mobile, questionType, content,
							gpsManager.getLocation(), new ApiHandler(activity,
									ContactQbonFragment.this) {

								@Override
								public void onFail(SolomoResponse solomoRes) {
									dismissProgressBar();
									// The server's own message is shown unchanged on failure.
									showSimpleDialog(solomoRes.getMessage());
								}

								@Override
								public void onSuccess(String value) {
									dismissProgressBar();
									// The user stays on the form until they tap the success
									// dialog, which then returns to the previous screen.
									showSimpleDialog(
											activity.getString(R.string.qbon_contact_qbon_resposne_success), new IDialogBack() {

												@Override
												public void onclick() {
													fragmentState.onBack(ContactQbonFragment.this);
													
												}
											});

								}
							});
				}
			}
		});

	}

	@Override
	protected void setLayout() {
		contactLayout = new ContactQbonLayout(activity);

		if (m.isLogin()) {
			// Reads both values from the signed-in member's profile; the fields stay editable.
			contactLayout.mailEditText.setText(m.getProfile().getMember()
					.getEmail());

			contactLayout.mobileEditText.setText(m.getProfile().getMember()
					.getMobile());

		}
	}

	@Override
	protected void onPageVisible() {

	}

	@Override
	protected void onPageInVisible() {
		// The keyboard is closed from the three text inputs when the page is hidden; the same
		// three calls repeat in onDestroy.
		ViewUtil.closeInputSoft(activity,contactLayout.mailEditText);
		ViewUtil.closeInputSoft(activity,contactLayout.contentText);
		ViewUtil.closeInputSoft(activity,contactLayout.mobileEditText);
	}

	@Override
	public ViewGroup getLayout() {

		return contactLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewUtil.closeInputSoft(activity,contactLayout.mailEditText);
		ViewUtil.closeInputSoft(activity,contactLayout.contentText);
		ViewUtil.closeInputSoft(activity,contactLayout.mobileEditText);
	}
	
	
}
