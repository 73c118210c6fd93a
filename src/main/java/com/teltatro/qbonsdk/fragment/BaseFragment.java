/*
 * Base for the SDK pages. onCreate fetches the shared Model, the application context and the host
 * QbonActivity's fragment-state callback, then calls the hooks init, setLayout and setListener in
 * that order. onCreateView returns the layout the subclass built once, and onHiddenChanged turns
 * hide and show changes into onPageInVisible and onPageVisible. Pages pass values to each other
 * through a string-keyed map using the KEY_ constants, and they share helpers for the progress
 * dialog, message dialogs and the login redirect.
 */
package com.teltatro.qbonsdk.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.ICustomSet;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment{
	
	public static final String KEY_CONTROLLER_NEXT = "controller_next";
	public static final String KEY_CONTROLLER_LAST	= "controller_last";
	public static final String KEY_CAREMA_PHOTO_DATA = "carema_photo_data";
	public static final String KEY_REFRESH_LIST = "refresh_key";
	public static final String KEY_SCAN_RESULT = "scan_result";
	public static final String KEY_VERTIFY_ACCOUNT = "vertify_account";
	public static final String KEY_VERTIFY_EDIT_TITLE = "edit_title";
	public static final String KEY_PAID_INFO = "paid_info"; 
	public static final String KEY_REFRESH_WALLET_LIST = "refresh_wallet_list";
	public static final String KEY_WALLET_DETAIL_DATA = "wallet_data_detail";
	public static final String KEY_qbon_offer_detail_DATA = "offer_data_detail";
	public static final String KEY_OFFER_DATA_ARRAY = "offer_data_array";
	public static final String KEY_OFFER_PARAMS = "offer_params";

	/** progress dialog*/
	private ProgressDialog progress;
	public Model m;
	
	/** QbonActivity listener*/
	public QbonActivity.IFragmentState fragmentState;
	
	/**
	 * Application context, not the activity: it is used for strings, while dialogs are built with
	 * getActivity().
	 */
	public Context activity;

	/**Fragment所需的資料均儲存至此*/
	private HashMap<String, Object> fragmentData = new HashMap<String, Object>();

	public HashMap<String, Object> getFragmantData() {
		return fragmentData;
	}

	public void setFragmantData(HashMap<String, Object> fragmantData) {
		this.fragmentData = fragmantData;
	}
	
	/**
	 * 取得上一個頁面
	 * @return
	 */
	protected BaseFragment getLastController(){
		
		// Null when no previous page was stored under KEY_CONTROLLER_LAST.
		return (BaseFragment) fragmentData.get(KEY_CONTROLLER_LAST);
	}
	
	/**
	 * 取得layout
	 * @return
	 */
	protected abstract ViewGroup getLayout();
	
	/**
	 * 初始化資料
	 */
	protected abstract void init();
	
	/**
	 * 設定layout
	 */
	protected abstract void setLayout();
	
	/**
	 * 設定listener
	 */
	protected abstract void setListener();
	
	/**
	 * 重新顯示頁面做的事情
	 */
	protected abstract void onPageVisible();
	
	/**
	 * 重新隱藏頁面做的事情
	 */
	protected abstract void onPageInVisible();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		m = Model.getInstance();
		// The host must be a QbonActivity or this cast throws. Layout fields are still null inside
		// init, because setLayout runs after it. setListener runs last because it attaches to the
		// views that setLayout created.
		activity = getActivity().getApplicationContext();
		fragmentState = ((QbonActivity)getActivity()).getFragmentState();
		Hlog.v("begin");
		init();
		Hlog.v("init");
		setLayout();
		Hlog.v("setLayout");
		setListener();
		Hlog.v("setListener");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup layout = null;
		if(getLayout() == null){
			layout = null;
		}else{
			// A view can have only one parent, and the same layout object is returned each time
			// the view is recreated, so it is detached from its old container first; otherwise
			// adding it again would throw.
			if(getLayout().getParent() != null){ //先從原本的parent移除此view
				((ViewGroup)(getLayout().getParent())).removeView(getLayout());
			}
			layout = getLayout();
		}
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Hlog.v(getClass().getName() + ":: "+ " onDestroy");
		
		ViewGroup viewGroup = getLayout();
		if (viewGroup != null) {
			// Clears backgrounds and child views across the whole tree, so the layout cannot be
			// reused afterwards.
			unbindDrawables(viewGroup);
			System.gc();
		}
		
		if (progress != null) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
			progress = null;
		}
	}

	/**
	 * 釋放記憶體
	 * @param view
	 */
	public void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	    	// Dropping the callback stops the drawable from referencing the view. Only ICustomSet
	    	// views have their drawable destroyed and their background recycled.
	    	view.getBackground().setCallback(null);
	    	if (view instanceof ICustomSet) {
	    		Hlog.v("recycle drawable");
	    		((ICustomSet)view).destroyDrawable();
	    		ViewUtil.recycle(view.getBackground());
			}
	    }
	    view.setBackgroundResource(0);
	    // Recursion stops at AdapterView, whose children belong to its adapter and which does not
	    // support removeAllViews.
	    if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}

	/**
	 * 釋放記憶體
	 * @param image
	 */
	public void unbindImageBitmap(ImageView image) {
	    try {
	    	Bitmap bitmap = null;
	    	// A drawable that is not a BitmapDrawable makes this cast throw, and the catch only
	    	// logs it. A null drawable passes the cast and nothing is recycled.
	    	BitmapDrawable bmpDrawable = (BitmapDrawable)image.getDrawable();
	    	if (bmpDrawable != null) {
	    		bitmap = bmpDrawable.getBitmap();
			}
	    	
	    	if(bitmap != null && !bitmap.isRecycled()) {
	    		Hlog.v("recycle bitmap");
	    		bitmap.recycle();
	    	}
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	public void showCancelProgressBar () {
		if (activity != null) {
			if (getActivity() != null) {
				if (!getActivity().isFinishing()) {

					// Created once with the activity context and then reused; the message is set
					// only at creation. This variant is cancelable, unlike showProgressBar.
					if (progress == null) {
						progress = new ProgressDialog(getActivity());
						progress.setMessage(activity.getString(R.string.qbon_progress_text));
					}
					if (!progress.isShowing()) {
						progress.setCancelable(true);
						progress.show();
					}
				}
			}
		}
	}
	/**
	 * 顯示progressbar
	 */
	public void showProgressBar () {
		if (activity != null) {
			if (getActivity() != null) {
				if (!getActivity().isFinishing()) {

					if (progress == null) {
						progress = new ProgressDialog(getActivity());
						progress.setMessage(activity.getString(R.string.qbon_progress_text));
					}
					if (!progress.isShowing()) {
						progress.setCancelable(false);
						progress.show();
					}
				}
			}
		}
	}

	/**
	 * 關閉progressbar
	 */
	public void dismissProgressBar () {
		// The dialog object is kept for reuse; nothing happens if it is not showing or the
		// activity is finishing.
		if (progress != null && activity != null) {
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (progress.isShowing()) {
					progress.dismiss();
				}
			}
		}
	}

	/**
	 * 顯示簡單的dialog, 僅有確定button
	 * @param message
	 */
	public void showSimpleDialog(String message) {


		// Returns silently when the fragment is detached or its activity is finishing, since a
		// dialog needs a live window.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		CustomDialog dialog = new CustomDialog(getActivity());
		dialog.setMessage(message);
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), null);
		dialog.showDialog();
	}
	
	public void showSimpleDialog(String message, IDialogBack callback) {


		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		CustomDialog dialog = new CustomDialog(getActivity());
		dialog.setMessage(message);
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), callback);
		dialog.showDialog();
	}
	
	public void showSimpleDialogWithoutCancel(String message, IDialogBack callback) {


		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		CustomDialog dialog = new CustomDialog(getActivity());
		// Same as the callback variant, but the dialog is marked not cancelable.
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), callback);
		dialog.showDialog();
	}
	
	/**
	 * 顯示Login畫面
	 */
	public void showLogin (BaseFragment lastController) {
		HashMap<String, Object> loginData = new HashMap<String, Object>();
		// Stores this page as the next controller, so LoginFragment gets both the page that asked
		// for login and the page before it.
		loginData.put(KEY_CONTROLLER_NEXT, this);
		loginData.put(KEY_CONTROLLER_LAST, lastController);
		LoginFragment loginFragment = new LoginFragment();
		loginFragment.setFragmantData(loginData);
		fragmentState.onChange(this, loginFragment);
	}
	
	/**
	 * 顯示Login畫面
	 * @param lastController
	 * @param nextController
	 */
	public void showLogin (BaseFragment lastController, BaseFragment nextController) {
		HashMap<String, Object> loginData = new HashMap<String, Object>();
		// Lets the caller store a page other than this one as the next controller.
		loginData.put(KEY_CONTROLLER_NEXT, nextController);
		loginData.put(KEY_CONTROLLER_LAST, lastController);
		LoginFragment loginFragment = new LoginFragment();
		loginFragment.setFragmantData(loginData);
		fragmentState.onChange(this, loginFragment);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Android calls this only when the hidden state changes, not on the first add, so
		// first-time setup belongs in onCreate.
		if (hidden) {//隱藏
			onPageInVisible();
		}else {//顯示
			onPageVisible();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}
}
