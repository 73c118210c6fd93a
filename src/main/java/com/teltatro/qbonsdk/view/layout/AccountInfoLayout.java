/*
 * Builds the account screen: a title bar with a service button on the right and a close button on
 * the left, then a stack of rows and two buttons below it. Rows are DescriptLayout items chained
 * top to bottom, each placed BELOW the row before, with a one-unit separator line under each. The
 * first four rows only display user details and hide their arrow; the last three keep the arrow
 * and are kept in public fields. Only the layout is built here: the value texts start empty (the
 * account one shows its label string) and no listeners are attached.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;
import static com.teltatro.qbonsdk.util.ViewCaculate.getTextSize;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.pelvotec.layout.utils.FreeTextView;

public class AccountInfoLayout extends BaseLayout {

	/**
	 * Public handles into the views built below; they are all assigned in the constructor, so any
	 * code that reads them must run after it.
	 */
	public CustomFreeLayout contactQbonLayout;
	public CloseLayout closeLayout;

	public FreeLayout menuLayout;

	/**
	 * The three rows that keep their arrow, in screen order: aboutLayout holds the about-solomo
	 * row, then the tutor row, then the private list row.
	 */
	public DescriptLayout aboutLayout, tutorLayout, privateListLayout;
	public FreeTextView userAccountText, userNameText, areaText, mobileText;

	public WalletFilterLayout filterLayout;

	public FreeLayout userListLayout;

	public CustomFreeTextView changePasswordText, logoutText;

	public AccountInfoLayout(Context context) {

		super(context);

		// Exposes BaseLayout's protected bottom menu under a public name; it stays GONE, as
		// BaseLayout left it.
		menuLayout = baseMenuLayout;

		// The inherited back button is hidden because closeLayout below takes the same left slot:
		// 65 square, vertically centred, with the same 12-unit left margin.
		backLayout.setVisibility(View.GONE);

		contactQbonLayout = (CustomFreeLayout) titleLayout.addFreeView(
				new CustomFreeLayout(context, R.drawable.qbon_btn_nav_service,
						R.drawable.qbon_btn_nav_service), 50, 50, new int[] {
						RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.ALIGN_PARENT_RIGHT });
		// Right-hand title button, 50 square and vertically centred, held 12 units in from the
		// right edge.
		setMargin(contactQbonLayout, 0, 0, getPadding(12), 0);

		titleText.setText(context.getString(R.string.qbon_my_account_info));

		closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(
				context), 65, 65, new int[] { RelativeLayout.CENTER_VERTICAL });
		setMargin(closeLayout, getPadding(12), 0, 0, 0);

		FreeLayout userInfoLayout = new FreeLayout(context);
		// Every later row is added to whatever addFreeScrollView returns, which is why the result
		// is stored back into userInfoLayout; -1 by -1 is MATCH_PARENT on both axes.
		userInfoLayout = contentLayout.addFreeScrollView(userInfoLayout, -1, -1);
		
		// setup account area
		
		DescriptLayout accountLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL });

		setFreeText(accountLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_useraccount));

		userAccountText = accountLayout.inputText;
		// The value text sits right-aligned and vertically centred in the row. It starts with the
		// same label string as the title until userAccountText is set.
		setFreeText(userAccountText, Gravity.RIGHT | Gravity.CENTER,
				getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_RED),
				context.getString(R.string.qbon_accountinfo_useraccount));

		// Read-only rows hide the arrow; the last three rows leave it visible and set no icon.
		accountLayout.arrowImage.setVisibility(View.GONE);

		accountLayout.icon.setBackgroundResource(R.drawable.qbon_icon_people);

		// Separator: a full-width, one-unit-high line anchored BELOW this row. The next row is
		// also anchored below this row rather than below the line, so the line lies over the next
		// row's top edge instead of pushing it down.
		userInfoLayout.addFreeView(new View(context), -1, 1,
				accountLayout, new int[] { RelativeLayout.BELOW })
				.setBackgroundResource(R.drawable.qbon_bg_border);

		// setup userName area
		
		DescriptLayout userNameLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL },
						accountLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(userNameLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_name));

		userNameText = userNameLayout.inputText;
		setFreeText(userNameText, Gravity.RIGHT | Gravity.CENTER,
				getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_RED), "");

		userNameLayout.arrowImage.setVisibility(View.GONE);

		userNameLayout.icon
				.setBackgroundResource(R.drawable.qbon_icon_name);

		userInfoLayout.addFreeView(new View(context), -1, 1,
				userNameLayout, new int[] { RelativeLayout.BELOW })
				.setBackgroundResource(R.drawable.qbon_bg_border);

		// setup country area

		DescriptLayout countryLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL },
						userNameLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(countryLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_area));

		areaText = countryLayout.inputText;
		setFreeText(areaText, Gravity.RIGHT | Gravity.CENTER, getTextSize(16),
				Color.parseColor(Const.COLOR_ORANGE_RED), "");

		countryLayout.arrowImage.setVisibility(View.GONE);

		countryLayout.icon
				.setBackgroundResource(R.drawable.qbon_icon_map);

		userInfoLayout.addFreeView(new View(context), -1, 1, countryLayout,
				new int[] { RelativeLayout.BELOW }).setBackgroundResource(
				R.drawable.qbon_bg_border);

		// setup phone number area

		DescriptLayout phoneLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL },
						countryLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(phoneLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_mobile));

		mobileText = phoneLayout.inputText;
		setFreeText(mobileText, Gravity.RIGHT | Gravity.CENTER, getTextSize(16),
				Color.parseColor(Const.COLOR_ORANGE_RED), "");

		phoneLayout.arrowImage.setVisibility(View.GONE);

		phoneLayout.icon
				.setBackgroundResource(R.drawable.qbon_icon_phone);

		userInfoLayout.addFreeView(new View(context), -1, 1, phoneLayout,
				new int[] { RelativeLayout.BELOW }).setBackgroundResource(
				R.drawable.qbon_bg_border);
		
		// setup about solomo area

		DescriptLayout aboutSolomoLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL },
						phoneLayout, new int[] { RelativeLayout.BELOW });

		// From this row on, only the title is filled: no value text and no icon are set, and the
		// arrow stays visible.
		setFreeText(aboutSolomoLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_about_solomo));

		aboutLayout = aboutSolomoLayout;

		userInfoLayout.addFreeView(new View(context), -1, 1, aboutSolomoLayout,
				new int[] { RelativeLayout.BELOW }).setBackgroundResource(
				R.drawable.qbon_bg_border);

		// setup qbon tutor

		DescriptLayout qbonTutorLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL },
						aboutSolomoLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(qbonTutorLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_tutor_text));

		tutorLayout = qbonTutorLayout;

		userInfoLayout.addFreeView(new View(context), -1, 1,
				qbonTutorLayout, new int[] { RelativeLayout.BELOW })
				.setBackgroundResource(R.drawable.qbon_bg_border);

		// setup private list

		DescriptLayout privateBoxLayout = (DescriptLayout) userInfoLayout
				.addFreeView(new DescriptLayout(context), 588, 88,
						new int[] { RelativeLayout.CENTER_HORIZONTAL },
						qbonTutorLayout, new int[] { RelativeLayout.BELOW });

		setFreeText(privateBoxLayout.inputTitleText, Gravity.CENTER_VERTICAL,
				getTextSize(16), Color.BLACK,
				context.getString(R.string.qbon_accountinfo_privatelist));

		privateListLayout = privateBoxLayout;

		// This separator is kept in a variable because the change-password button is anchored
		// BELOW it, unlike the rows above, which are anchored to the previous row.
		View borderLayout = userInfoLayout.addFreeView(
				new View(context), -1, 1, privateBoxLayout,
				new int[] { RelativeLayout.BELOW });
		borderLayout.setBackgroundResource(R.drawable.qbon_bg_border);

		// setup change password

		changePasswordText = (CustomFreeTextView) userInfoLayout.addFreeView(
				new CustomFreeTextView(context, R.drawable.qbon_btn_590_red,
						R.drawable.qbon_btn_590_red_on), 588, 60,
				new int[] { RelativeLayout.CENTER_HORIZONTAL }, borderLayout,
				new int[] { RelativeLayout.BELOW });
		setFreeText(changePasswordText, Gravity.CENTER, getTextSize(16), Color.WHITE,
				context.getString(R.string.qbon_accountinfo_changepassword));
		setMargin(changePasswordText, 0, getPadding(15), 0, 0);
		
		// INVISIBLE, not GONE: the button still takes its 60-unit height and top margin, so the
		// logout button anchored below it keeps its place. With GONE, RelativeLayout would skip
		// this anchor and logout would move up.
		changePasswordText.setVisibility(View.INVISIBLE);

		// setup logout

		logoutText = (CustomFreeTextView) userInfoLayout.addFreeView(
				new CustomFreeTextView(context, R.drawable.qbon_btn_590_brown,
						R.drawable.qbon_btn_590_brown_on), 588, 60,
				new int[] { RelativeLayout.CENTER_HORIZONTAL },
				changePasswordText, new int[] { RelativeLayout.BELOW });
		// Logout sits 13 units below the change-password button, full 588 width and 60 high.
		setMargin(logoutText, 0, getPadding(13), 0, 0);
		setFreeText(logoutText, Gravity.CENTER, getTextSize(16), Color.WHITE,
				context.getString(R.string.qbon_accountinfo_logout));

		// An empty spacer 13 units high below logout leaves blank room at the bottom of the
		// stacked content.
		userInfoLayout.addFreeView(new View(context), WRAP_CONTENT, getPadding(13),
				logoutText, new int[] { RelativeLayout.BELOW });

	}

}
