/*
 * Helpers for the SDK screens: hiding the soft keyboard, decoding drawable resources as RGB_565
 * bitmaps, giving views normal and pressed backgrounds, and filling a store-info layout with an
 * offer's details and tap actions. setMenuLayout builds a five-slot bottom menu. It wires each
 * slot to a listener from getListener, which swaps fragments through the previous fragment's
 * fragmentState. It then highlights the slot matching Model's current menu index. Menu indexes 0
 * to 4 mean the same slots in setMenuLayout, getListener and Model.getCurrentMenu.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.AccountInfoFragment;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.FavoriteListFragment;
import com.teltatro.qbonsdk.fragment.NewsFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;
import com.teltatro.qbonsdk.view.ICustomSet;
import com.pelvotec.layout.utils.FreeLayout;
import com.teltatro.qbonsdk.view.layout.StoreInfoLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewUtil {

	/**
	 * A null editText does nothing. Otherwise the keyboard is hidden for the window that the field
	 * belongs to.
	 */
	public static void closeInputSoft(Context context, EditText editText) {

		if (editText != null) {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}

	}

	/**
	 * Builds the click handler for menu slot idx. Tapping the slot that is already current does
	 * nothing. Any other tap creates the matching fragment, passes it beforeFragment under
	 * "controller_last", and hands the switch to beforeFragment.fragmentState.
	 */
	private static OnClickListener getListener(final int idx, final BaseFragment beforeFragment) {
		final Model model = Model.getInstance();
		return new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (model.getCurrentMenu() != idx) {

					model.isLogin();
					BaseFragment fragment = null;
					// idx must be 0 to 4, as setMenuLayout passes; any other value leaves fragment
					// null.
					switch (idx) {
					case 0:
						fragment = new FavoriteListFragment();
						// Only the wish list and wallet screens get the refresh_key flag.
						fragment.getFragmantData().put("refresh_key", true);
						break;
					case 1:
						fragment = new WalletListFragment();
						fragment.getFragmantData().put("refresh_key", true);
						break;
					case 2:
						fragment = new OfferListFragment();
						break;
					case 3:
						fragment = new AccountInfoFragment();
						break;
					case 4:
						fragment = new NewsFragment();
						break;
					}
					fragment.getFragmantData().put("controller_last", beforeFragment);
					beforeFragment.fragmentState.onChange(beforeFragment, fragment);
				}

			}
		};

	}

	/**
	 * RGB_565 stores 2 bytes per pixel with no alpha, which is half the memory of ARGB_8888, so
	 * transparent areas of the resource are lost.
	 */
	public static Drawable getRGB565Drawable(Context context, int res) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(res);
		// The stream is closed in finally even if decoding throws, and a close failure is only
		// printed.
		try {
			Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
			return new BitmapDrawable(context.getResources(), bmp);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null is ignored. For a bitmap drawable the pixels are freed, so the drawable and its bitmap
	 * must not be drawn afterwards.
	 */
	public static void recycle(Drawable drawable) {
		if (drawable != null) {
			drawable.setCallback(null);
			if (drawable instanceof BitmapDrawable) {
				((BitmapDrawable) drawable).getBitmap().recycle();
			}
		}
	}

	/**
	 * Stores res on the view and sets it as the background. A nonzero resPress is stored as the
	 * pressed image and a touch listener swaps the two. With resPress 0, no touch listener is
	 * installed.
	 */
	public static void setCustom(ICustomSet view, Context context, int res, int resPress) {

		Drawable drawable = getRGB565Drawable(context, res);
		view.setDrawable(drawable);
		view.getView().setBackgroundDrawable(drawable);
		if (resPress != 0) {
			Drawable drawablePress = getRGB565Drawable(context, resPress);
			view.setPressDrawable(drawablePress);
			setOnTouchListener(view, drawable, drawablePress);
		}
	}

	/**
	 * Copies the offer's location fields into the text views. The web text then opens its content
	 * with ACTION_VIEW, and the phone text opens the dialer with a tel: URI. Both handlers read
	 * the text at tap time, not the offer's value.
	 */
	public static void setInfoLayoutDataListener(final Context context, final StoreInfoLayout layoutOffer, Offer offer) {
		layoutOffer.offerInfoNameText.setText(offer.getLocationName());
		layoutOffer.offerInfoAddressText.setText(offer.getLocationDisplay());
		layoutOffer.offerInfoTelText.setText(offer.getLocationPhone());
		layoutOffer.offerInfoStoreTimeText.setText(offer.getLocationHour());
		layoutOffer.offerInfoWebText.setText(offer.getLocationWeb());
		layoutOffer.offerUseInfoText.setText(offer.getFinePrint());

		layoutOffer.offerInfoWebText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String web = layoutOffer.offerInfoWebText.getText().toString();
				if (!SolomoUtil.isNull(web)) {
					Uri uri = Uri.parse(web);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);
				}
			}
		});

		layoutOffer.offerInfoTelText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String tell = layoutOffer.offerInfoTelText.getText().toString();
				if (!SolomoUtil.isNull(tell)) {
					// Parse and startActivity errors are caught and printed, so a device without a
					// dialer just ignores the tap.
					try {
						Uri telUri = Uri.parse("tel:" + tell);
						Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * Positions use a 640-wide design space. With 5 items, each slot is 640/5 = 128 wide and slot
	 * i starts at x = 128 * i, so slot 3 starts at 384.
	 */
	public static void setMenuLayout(BaseFragment beforeFragment, FreeLayout layoutCustomContainer) {
		Model model = Model.getInstance();
		Activity activity = beforeFragment.getActivity();

		layoutCustomContainer.setBackgroundColor(Color.TRANSPARENT);

		// The list order is the menu index order that getListener and Model.getCurrentMenu use:
		// wish list, wallet, qbon, profile, news.
		ArrayList<HashMap<String, Integer>> items = new ArrayList<HashMap<String, Integer>>();
		HashMap<String, Integer> map;

		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_wishlist);
		map.put("text", R.string.qbon_my_wish_list);
		items.add(map);

		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_wallet);
		map.put("text", R.string.qbon_my_wallet_list);
		items.add(map);

		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_qbon);
		map.put("text", R.string.qbon_my_qbon_list);
		items.add(map);

		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_profile);
		map.put("text", R.string.qbon_my_account_info);
		items.add(map);

		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_point);
		map.put("text", R.string.qbon_my_news);
		items.add(map);

		ArrayList<FreeLayout> layoutArrayList = new ArrayList<FreeLayout>();

		ArrayList<CustomImage> irdLayout = new ArrayList<CustomImage>();

		for (int i = 0; i < items.size(); i++) {
			int idx = i;
			// the middle item is a full-height image button without a label
			if (idx == 2) {
				// Slot 2 sits at top 0 and holds a 128 by 115 image. It gets no background color.
				FreeLayout layout = (FreeLayout) layoutCustomContainer.addFreeView(
						new FreeLayout(activity),
						640 / items.size(),
						ViewGroup.LayoutParams.MATCH_PARENT);
				layoutCustomContainer.setMargin(layout, 640 * idx / items.size(), 0, 0, 0);

				CustomImage image2 = (CustomImage) layout.addFreeView(new CustomImage(activity, items.get(i).get("image")),
						640 / items.size(),
						115,
						new int[] { RelativeLayout.CENTER_HORIZONTAL });
				layoutArrayList.add(layout);
				irdLayout.add(image2);
				layout.setOnClickListener(getListener(i, beforeFragment));

			} else {
				// Other slots are 128 by 102 and placed 15 down. Each gets a 50 by 50 icon 10
				// below the top and a bold white label 10 above the bottom, since getPadding(5) is
				// 10.
				FreeLayout layout = (FreeLayout) layoutCustomContainer.addFreeView(
						new FreeLayout(activity),
						640 / items.size(), 102);
				layoutCustomContainer.setMargin(layout, 640 * idx / items.size(), 15, 0, 0);

				CustomImage image = (CustomImage) layout.addFreeView(new CustomImage(activity, items.get(i).get("image")),
						50,
						50,
						new int[] { RelativeLayout.CENTER_HORIZONTAL });
				layout.setMargin(image, 0, ViewCaculate.getPadding(5), 0, 0);
				layoutArrayList.add(layout);
				irdLayout.add(image);
				layout.setOnClickListener(getListener(i, beforeFragment));

				// The base orange marks an unselected slot; the selected one is recolored after
				// the loop.
				layout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
				FreeTextView textView = (FreeTextView) layout.addFreeView(new FreeTextView(activity),
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM });
				layout.setMargin(textView, 0, 0, 0, ViewCaculate.getPadding(5));

				layout.setFreeText(textView, Typeface.BOLD, ViewCaculate.getTextSize(12), Color.WHITE,
						activity.getString(items.get(i).get("text")));

			}
		}

		// Both lists are filled in index order, so the menu index is also the list index. Labeled
		// slots get the "on" orange and slot 2 gets its "on" image. Values outside 0 to 4 leave
		// every slot unhighlighted.
		switch (model.getCurrentMenu()) {
		case 0:
		case 1:
		case 3:
		case 4:
			layoutArrayList.get(model.getCurrentMenu())
					.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE_ON));
			break;
		case 2:
			// The cast selects the ICustomSet overload. Because resPress is 0, no touch listener
			// is added.
			setCustom((ICustomSet) irdLayout.get(model.getCurrentMenu()), activity, R.drawable.qbon_btn_meun_qbon_on, 0);
			break;
		}

		layoutCustomContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * setCustom for a CustomImage, which keeps no drawables of its own: the image becomes its
	 * background, and a pressed image, when resPress is not 0, is shown while it is pressed.
	 */
	public static void setCustom(CustomImage view, Context context, int res, int resPress) {
		Drawable drawable = getRGB565Drawable(context, res);
		if (resPress == 0) {
			view.setBackgroundDrawable(drawable);
			return;
		}
		// An empty state set matches every state, so it must be added after the pressed state or
		// it would always be chosen.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, getRGB565Drawable(context, resPress));
		states.addState(new int[0], drawable);
		view.setBackgroundDrawable(states);
	}

	/**
	 * Images come from customView's getPressDrawable and getDrawable, so both must be set on the
	 * view first. drawP only decides whether touch down swaps to the pressed image.
	 */
	public static void setOnTouchListener(final ICustomSet customView, Drawable drawable, final Drawable drawP) {
		customView.getView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (drawP != null) {
						customView.getView().setBackgroundDrawable(customView.getPressDrawable());
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					customView.getView().setBackgroundDrawable(customView.getDrawable());
					break;
				}
				// Returning false leaves the event unconsumed, so the view's click listener still
				// fires.
				return false;
			}
		});
	}

}
