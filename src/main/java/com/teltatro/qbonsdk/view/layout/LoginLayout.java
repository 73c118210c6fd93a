/*
 * Builds the login screen on the shared BaseLayout frame: an orange background, a titled bar with
 * a contact button at its right edge, and a scrolling column holding a logo, two full-width
 * buttons and a closing line of text. The three button containers are public fields so code
 * outside the layout can reach them, for example to attach click handling; the layout itself
 * attaches no behaviour. Each item in the column is anchored BELOW the one before it, so the
 * stacking order comes from those anchor arguments rather than from the order of the addFreeView
 * calls.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;

public class LoginLayout extends BaseLayout {

	public CustomFreeLayout contactQbonLayout;
	public CustomFreeLayout fbLoginLayout;
	public CustomFreeLayout loginLayout;
	
	public LoginLayout(Context context) {
		super(context);
		
		setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		
		titleText.setText(context.getString(R.string.qbon_title_login));
		
		// Passes the same drawable for both image arguments, unlike the two buttons in the column,
		// which each get a distinct second drawable.
		contactQbonLayout = (CustomFreeLayout) titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_service, R.drawable.qbon_btn_nav_service), 50, 50, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		setMargin(contactQbonLayout, 0, 0, ViewCaculate.getPadding(12), 0);
		
		// Everything below goes inside this scrolling child rather than straight into
		// contentLayout, so the column can scroll when it is taller than the screen.
		FreeLayout contentScrollLayout = (FreeLayout) contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		
		ImageView logImage = (ImageView) contentScrollLayout.addFreeView(new ImageView(context), 438, 134, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setMargin(logImage, 0, ViewCaculate.getPadding(80), 0, 0);
		logImage.setBackgroundResource(R.drawable.qbon_img_big_logo);
		
		// The top margins in the column add up as 80 above the logo, 80 between the logo and this
		// button, 15 between the two buttons and 26 before the description text.
		fbLoginLayout = (CustomFreeLayout) contentScrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_fb, R.drawable.qbon_btn_fb_on), 580, 74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, logImage, new int[]{RelativeLayout.BELOW});
		setMargin(fbLoginLayout, 0, ViewCaculate.getPadding(80), 0, 0);
		
		FreeTextView fbLoginText = (FreeTextView) fbLoginLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		setFreeText(fbLoginText, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(18), Color.WHITE, context.getString(R.string.qbon_facebook_login_text));
		
		loginLayout = (CustomFreeLayout) contentScrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_offerdetail_favorites, R.drawable.qbon_btn_offerdetail_favorites_on), 580, 74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, fbLoginLayout, new int[]{RelativeLayout.BELOW});
		setMargin(loginLayout, 0, ViewCaculate.getPadding(15), 0, 0);
		
		FreeTextView loginText = (FreeTextView) loginLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		setFreeText(loginText, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(18), Color.WHITE, context.getString(R.string.qbon_login_text));
		
		FreeTextView loginInfoDesText = (FreeTextView) contentScrollLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, loginLayout, new int[]{RelativeLayout.BELOW});
		setMargin(loginInfoDesText, 0, ViewCaculate.getPadding(26), 0, 0);
		setFreeText(loginInfoDesText, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(18), Color.WHITE, context.getString(R.string.qbon_login_info_des_text));
		
	}

	
	
}
