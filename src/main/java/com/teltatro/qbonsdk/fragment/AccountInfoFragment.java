/*
 * Shows the signed-in member's account details and opens the settings pages linked from them. init
 * selects menu 3, loads city data and gets the GPS manager; BaseFragment.onCreate then builds the
 * layout and listeners. Only after that do onCreate and onPageVisible check login, and either open
 * the login page or fill the fields through refreshLayout. Each menu row moves to another fragment
 * through fragmentState.onChange.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.AccountInfoLayout;

public class AccountInfoFragment extends BaseFragment{

	private AccountInfoLayout accountInfoLayout;
	private GpsManager gpsManager;

	/**
	 * Ends the session in the shared Model, then replaces this page with a new OfferListFragment
	 * through onChange instead of going back.
	 */
	final void logout() {

		m.logout(activity);
		OfferListFragment listFragment = new OfferListFragment();
		fragmentState.onChange(this, listFragment);
	}

	/**
	 * refresh layout date
	 */
	private void refreshLayout () {
		// The account line shows the email, or the mobile number when SolomoUtil.isNull reports
		// the email missing.
		String email = m.getProfile().getMember().getEmail();
		if (SolomoUtil.isNull(email)) {
			email = m.getProfile().getMember().getMobile();
		}
		accountInfoLayout.areaText.setText(m.getProfile().getMember().getAddress());
		accountInfoLayout.userAccountText.setText(email);
		accountInfoLayout.userNameText.setText(m.getProfile().getMember().getName());
		accountInfoLayout.mobileText.setText(m.getProfile().getMember().getMobile());
		// Area text comes from the model's near-location lookup for the gpsManager fix obtained in
		// init, so refreshLayout must not run before init.
		accountInfoLayout.areaText.setText(m.getNearLocation(gpsManager.getLocation()));

		// The password option is shown only for the "teltatro" account type; INVISIBLE keeps its
		// space in the layout.
		if(m.getProfile().getMember().getAccountType().equals("teltatro"))
			accountInfoLayout.changePasswordText.setVisibility(View.VISIBLE);
		else
			accountInfoLayout.changePasswordText.setVisibility(View.INVISIBLE);
	}

	@Override
	public ViewGroup getLayout() {
		return accountInfoLayout;
	}

	@Override
	protected void init() {
		// Marks entry 3 as the selected item in the shared menu.
		m.setCurrentMenu(3);

		//init city data;
		m.initCity();

		//start loacation
		gpsManager = m.getGpsManager(activity);
	}

	@Override
	protected void onPageInVisible() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The login check comes after super.onCreate, which creates accountInfoLayout;
		// refreshLayout would hit a null layout if it ran earlier. When logged out, the login page
		// receives this page as next and the stored previous page as last.
		super.onCreate(savedInstanceState);
		if (!m.isLogin()) {
			showLogin(getLastController());
		} else {
			refreshLayout();
		}
	}

	@Override
	protected void onPageVisible() {
		// Runs each time the page is unhidden, so the menu index and the fields are set again from
		// the current Model state, or the login page opens if the session has ended.
		if (!m.isLogin()) {
			showLogin(getLastController());
		} else {
			m.setCurrentMenu(3);
			refreshLayout();
		}
	}

	@Override
	protected void setLayout() {
		accountInfoLayout = new AccountInfoLayout(activity);
		accountInfoLayout.menuHeightLayout.setVisibility(View.VISIBLE);
		ViewUtil.setMenuLayout(this, accountInfoLayout.menuLayout);
	}

	@Override
	protected void setListener() {
		accountInfoLayout.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes every fragment of the flow instead of going back one page.
				fragmentState.onFragmentAllClose();
			}
		});

		accountInfoLayout.contactQbonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ContactQbonFragment contactFragment = new ContactQbonFragment();
				fragmentState.onChange(AccountInfoFragment.this, contactFragment);
			}
		});

		accountInfoLayout.aboutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AboutQbonFragment fragment = new AboutQbonFragment();
				fragmentState.onChange(AccountInfoFragment.this, fragment);
			}
		});

		accountInfoLayout.privateListLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PrivateListFragment privateListFragment = new PrivateListFragment();
				fragmentState.onChange(AccountInfoFragment.this, privateListFragment);
			}
		});

		accountInfoLayout.changePasswordText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String email = m.getProfile().getMember().getEmail();
				if (SolomoUtil.isNull(email)) {
					email = m.getProfile().getMember().getMobile();
				}

				ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
				// The account (email, or mobile when there is no email) and the title are put into
				// the new fragment's data map before onChange, so they are in place before it is
				// shown.
				changePasswordFragment.getFragmantData().put(KEY_VERTIFY_ACCOUNT, email);
				changePasswordFragment.getFragmantData().put(KEY_VERTIFY_EDIT_TITLE, activity.getString(R.string.qbon_change_current_password));
				fragmentState.onChange(AccountInfoFragment.this, changePasswordFragment);
			}
		});

		accountInfoLayout.tutorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				QbonTutorFragment fragment = new QbonTutorFragment();
				fragment.setBackStack(true);
				fragmentState.onChange(AccountInfoFragment.this, fragment);
			}
		});

		accountInfoLayout.logoutText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(activity);
				dialog.setMessage(activity.getString(R.string.qbon_accountinfo_logout_confirm));
				// The confirm-labelled text is attached as the negative button and runs the
				// logout; the cancel text goes on the positive button with no callback.
				dialog.setNegative(activity.getString(R.string.qbon_confirm_text), new IDialogBack() {

					@Override
					public void onclick() {
						// The Facebook session is cleared only when the model holds a Facebook
						// helper, and before the SDK's own logout.
						if(m.getFacebookUtil () != null){
							m.getFacebookUtil().logout(activity);
						}
						logout();
					}
				});
				dialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
				dialog.showDialog();

			}
		});
	}
}
