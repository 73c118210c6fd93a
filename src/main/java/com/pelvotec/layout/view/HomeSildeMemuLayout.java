/*
 * Builds a slide-out side menu drawn over a dimming overlay. A fixed-width black panel on the left
 * holds a header area at the top, a version line at the bottom and a list filling the space
 * between. Callers supply the list rows through setAdapter and pick one of three header variants:
 * account with a switch button, phone number, or signed out. Each variant rebuilds the header from
 * scratch. show and hide open and close the panel, track the state in isOpen, run a slide
 * animation and report its start and end to an IAnimationListener as 0 and 1.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;
import com.pelvotec.utils.Tool;
import com.ixroria.config.AppConfig;
import com.ixroria.layout.SingleClickListener;

public class HomeSildeMemuLayout extends FreeLayout
{

	public static final String TAG 			= "HomeSildeMemuLayout";
	private FreeLayout menuLayout;
	public TextView edtionLayout;
	public FreeLayout loginLayout;
	private FreeTextView loginTextView;
	public FreeLayout loginTextLayout;
	private FreeLayout idViewLayout;
	private FreeTextView idViewAccountTextView;
	public FreeLayout switchLayout;

	private View	loginIconView;
	private ListView menuList;

	/**
	 * Set true as soon as show starts its animation and false as soon as hide starts, so it
	 * reflects the requested state rather than whether the animation has finished.
	 */
	boolean isOpen = false;
	/**
	 * Full-size dimming layer behind the panel; it appears when the slide-in animation starts and
	 * is hidden when the slide-out animation starts.
	 */
	View main_shadow;
	public HomeSildeMemuLayout(Context context)
	{
		super(context);

		// The overlay is added before the panel, so the panel is drawn on top of it.
		main_shadow = (View) addFreeView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		main_shadow.setBackgroundColor(Color.BLACK);
		// An alpha of 100 out of 255 leaves the black layer partly see-through, so the screen
		// beneath stays visible but dimmed.
		main_shadow.getBackground().setAlpha(100);
		menuLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), 431, ViewGroup.LayoutParams.MATCH_PARENT, new int[] { RelativeLayout.ALIGN_PARENT_LEFT });
		menuLayout.setBackgroundColor(Color.BLACK);
		loginLayout = (FreeLayout) menuLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_TOP });
		loginLayout.setBackgroundColor(Color.BLACK);
		// The version line is anchored at the bottom before the list is added, because the list
		// uses it and loginLayout as anchors to fill the space between them.
		edtionLayout = (TextView) menuLayout.addFreeView(new TextView(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 88, new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM });
		setFreeText(edtionLayout, Gravity.CENTER, 22, Color.WHITE, setEdtion());
		menuList = (ListView) menuLayout.addFreeView(new ListView(mContext), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, loginLayout, new int[] { RelativeLayout.BELOW }, edtionLayout, new int[] { RelativeLayout.ABOVE });
		// Panel and overlay both start hidden; only show makes them visible again.
		menuLayout.setVisibility(View.GONE);
		main_shadow.setVisibility(View.GONE);
	}

	/**
	 * Returns a fixed prefix followed by the installed versionName and, depending on
	 * AppConfig.FET_LOG, a build suffix; if the package lookup fails, the stack trace is printed
	 * and the prefix alone is returned.
	 */
	private String setEdtion()
	{
		String string = "\u7248\u672c\u7de8\u865f\uff1a" ;
		new SpInfo(mContext);
		try
		{
			string+=  mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
			// build suffixes are only appended while the flag is off
			if(!AppConfig.FET_LOG){
				if(AppConfig.FET_LOG){
					string+= "_prod";
					string+= "_2_LOG";
				}else{
					string+= "_staging";
					string+= "_2_LOG";
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return string;
	}
	/**
	 * Callback for show and hide: onAnimationDone receives 0 when the slide animation starts and 1
	 * when it ends.
	 */
	public interface IAnimationListener
	{
		public void onAnimationDone(int State);
	}

	public boolean isOpen()
	{
		return	isOpen;
	}
	public void setAdapter(ListAdapter adapter){
		menuList.setAdapter(adapter);
	}
	/**
	 * Rebuilds the header for the account case. After clearing loginLayout it adds an 80-unit
	 * title row with the member label on the left and an icon on the right. Below that comes a
	 * second 80-unit row with a switch button on the right and a grey account box stretching from
	 * the left edge up to it. isVIPTag only picks the label text; the icon drawable is the same
	 * either way. loginTextLayout and switchLayout are replaced with new views on each call, so
	 * click listeners on them must be set again after every call.
	 */
	public void setIDViewLoginLayout(boolean isVIPTag , String accountMsg){

		// Clearing first keeps repeated calls from stacking old header rows on top of new ones.
		loginLayout.removeAllViews();
		loginTextLayout = (FreeLayout) loginLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 80, new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP });
		loginTextView = (FreeTextView) loginTextLayout.addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL });
		loginIconView = (ImageView) loginTextLayout.addFreeView(new ImageView(mContext), 68, 58, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		loginIconView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.member_ic_mine_vip));
		idViewLayout = (FreeLayout) loginLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 80, loginTextLayout, new int[] { RelativeLayout.BELOW });
		switchLayout = (FreeLayout)idViewLayout.addFreeView(new FreeLayout(mContext), 210, 100, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		switchLayout.setBackgroundColor(Color.parseColor("#373739"));
		View switchIconView = switchLayout.addFreeView(new View(mContext), 48, 48, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT });
		switchIconView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.member_ic_mine_switch));
		FreeTextView  switchTextView = (FreeTextView) switchLayout.addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });

		// The account box is placed left of switchLayout, so the switch must exist before this
		// line.
		FreeLayout accountLayout = (FreeLayout)idViewLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, 80, new int[] { RelativeLayout.ALIGN_PARENT_LEFT }, switchLayout, new int[] { RelativeLayout.LEFT_OF });
		accountLayout.setBackgroundColor(Color.parseColor("#424244"));
		idViewAccountTextView = (FreeTextView) accountLayout.addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_IN_PARENT });


		setMargin(loginIconView, 0, 0, 30, 0);
		setMargin(loginTextView, 50, 0, 0, 0);
		setMargin(switchTextView, 0, 0, 15, 0);
		setMargin(switchIconView, 15, 0, 0, 0);

		setFreeText(loginTextView, Gravity.CENTER, 28, Color.WHITE, isVIPTag ? HardCodeWording.VIP_MUMBER : HardCodeWording.NOMAL_MUMBER);
		setFreeText(switchTextView, Gravity.LEFT, 25, Color.WHITE, HardCodeWording.HOME_SWITCH);
		setFreeText(idViewAccountTextView, Gravity.LEFT, 25, Color.WHITE, accountMsg);

	}
	/**
	 * Rebuilds the header for the phone case: the same title row as setIDViewLoginLayout, then a
	 * second row that only shows telephoneMsg, indented 50 units to line up with the label above.
	 */
	public void setPhoneLoginLayout(boolean isVIPTag , String telephoneMsg){
		loginLayout.removeAllViews();
		loginTextLayout = (FreeLayout) loginLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 80, new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP });
		loginTextView = (FreeTextView) loginTextLayout.addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL });
		loginIconView = (ImageView) loginTextLayout.addFreeView(new ImageView(mContext), 68, 58, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		loginIconView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.member_ic_mine_vip));
		idViewLayout = (FreeLayout) loginLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 80, loginTextLayout, new int[] { RelativeLayout.BELOW });
		idViewAccountTextView = (FreeTextView) idViewLayout.addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL });

		setMargin(loginIconView, 0, 0, 30, 0);
		setMargin(loginTextView, 50, 0, 0, 0);
		setMargin(idViewAccountTextView, 50, 0, 0, 0);
		setFreeText(loginTextView, Gravity.CENTER, 28, Color.WHITE, isVIPTag? HardCodeWording.VIP_MUMBER : HardCodeWording.NOMAL_MUMBER);
		setFreeText(idViewAccountTextView, Gravity.LEFT, 25, Color.WHITE, telephoneMsg);
	}
	/**
	 * Rebuilds the header for the signed-out case as one row, with an icon at the left edge and
	 * the sign-in prompt to its right, each 30 units in. Here loginIconView is a plain View rather
	 * than an ImageView, since only its background is used.
	 */
	public void setNonLoginLayout(){
		loginLayout.removeAllViews();
		loginTextLayout = (FreeLayout) loginLayout.addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 80, new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP });
		loginIconView =   loginTextLayout.addFreeView(new View(mContext), 68, 58, new int[] { RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL });
		loginIconView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.member_ic_mine));
		loginTextView = (FreeTextView) loginTextLayout.addFreeView(new FreeTextView(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, 80, new int[] { RelativeLayout.CENTER_VERTICAL }, loginIconView, new int[] { RelativeLayout.RIGHT_OF });
		setMargin(loginIconView, 30, 0, 0, 0);
		setMargin(loginTextView, 30, 0, 0, 0);
		setFreeText(loginTextView, Gravity.CENTER, 28, Color.WHITE, HardCodeWording.HOME_LOGIN_OR_REGISTRY);
	}
	/**
	 * Opens the menu: the whole layout becomes visible at once, the panel slides in from the left,
	 * and the overlay appears when the animation begins. mListener must not be null, because both
	 * animation callbacks call it unconditionally.
	 */
	public void show(final IAnimationListener mListener)
	{
		setVisibility(View.VISIBLE);
		Animation slideInAnimation = AnimationUtils.loadAnimation(mContext,android.R.anim.slide_in_left);
		menuLayout.startAnimation(slideInAnimation);
		menuLayout.setVisibility(View.VISIBLE);
		isOpen = true;
		// Setting even an empty click listener makes this layout clickable, so taps on the dimmed
		// area are consumed instead of reaching views beneath; hide turns clickability off again.
		this.setOnClickListener(new SingleClickListener()
		{
			@Override
			public void onSingleClick(View v)
			{
			}
		});
		// The listener is attached after startAnimation but still receives the start callback,
		// because the animation only begins on the next draw pass.
		slideInAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation arg0)
			{
				TeltatroLog.i(TAG, "SHOW Start");
				// The layout stays disabled while the panel slides in and is re-enabled in
				// onAnimationEnd.
				setEnabled(false);
				mListener.onAnimationDone(0);
				main_shadow.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				TeltatroLog.i(TAG, "SHOW End");
				setEnabled(true);
				mListener.onAnimationDone(1);
			}
		});
	}

	/**
	 * Closes the menu: the panel is set GONE right after its slide-out animation is started, and
	 * the overlay hides when that animation begins. The layout itself stays VISIBLE but is made
	 * non-clickable, so touches pass through to the views beneath. Unlike show, hide does not
	 * change the enabled state.
	 */
	public void hide( final IAnimationListener mListener){
		Animation slideoutAnimation = AnimationUtils.loadAnimation(mContext,R.anim.slide_out_left);
		menuLayout.startAnimation(slideoutAnimation);
		menuLayout.setVisibility(View.GONE);
		isOpen = false;
		setClickable(false);
		slideoutAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation arg0)
			{
				TeltatroLog.i(TAG, "Hide Start");
				mListener.onAnimationDone(0);
				main_shadow.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				TeltatroLog.i(TAG, "Hide End");
				mListener.onAnimationDone(1);
			}
		});

	}
}
