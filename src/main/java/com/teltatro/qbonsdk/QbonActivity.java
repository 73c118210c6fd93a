/*
 * Hosts the SDK's screens as fragments inside one container and handles navigation between them.
 * onCreate installs the Facebook helper and callback, resets and restores the shared Model
 * singleton, sets the layout, and then adds a first fragment chosen by an int read from the intent
 * extras. Fragments switch screens through the IFragmentState listener. It looks up an existing
 * fragment by its class-name tag, then either shows that instance or adds the new one, and it
 * hides the current fragment. Leaving one of the top-level list screens with the back button asks
 * for confirmation before everything closes.
 */
package com.teltatro.qbonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.LinearLayout;

import com.facebook.Session;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.ParamsSetting;
import com.teltatro.qbonsdk.debug.CustomOomHandler;
import com.teltatro.qbonsdk.facebookutil.FacebookAssignUtil;
import com.teltatro.qbonsdk.fragment.AccountInfoFragment;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.FavoriteListFragment;
import com.teltatro.qbonsdk.fragment.LandingPageFragment;
import com.teltatro.qbonsdk.fragment.LoginFragment;
import com.teltatro.qbonsdk.fragment.NewsFragment;
import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.popup.WalletListPopup;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.JSONConverter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QbonActivity extends FragmentActivity {
	
	/**
	 * Reads the start screen from the intent extras. Any failure to read them, such as missing
	 * extras, is caught and leaves position at 0, which falls through to the landing page.
	 */
	private void changePage() {
		int position = 0 ;
		try{
			position = getIntent().getExtras().getInt("");
		}catch(Exception e){
			e.printStackTrace();
		}
		BaseFragment baseFragment = null;
		switch(position) {
			case 1:
				baseFragment = new LoginFragment();
				break;
			case 2:
				baseFragment = new WalletListPopup();
				break;
			case 3:
				// Case 3 rebuilds an Offer from a JSON string and hands it to OfferDetailFragment
				// under the key offer_data_detail. If the string cannot be parsed, an empty Offer
				// is passed instead.
				Bundle extras = getIntent().getExtras();
				Offer offer = null;
				try {
					JSONObject json = new JSONObject(extras.getString("key_qbon_offer_detail_string"));
					offer = JSONConverter.toObject(json, Offer.class);
				} catch (JSONException e) {
					offer = new Offer();
					e.printStackTrace();
				}
				HashMap<String, Object> sendData = new HashMap<String, Object>();
				sendData.put("offer_data_detail", offer);
				baseFragment = new OfferDetailFragment();
				baseFragment.setFragmantData(sendData);
				break;
			default:
				baseFragment = new LandingPageFragment();
		}
		// The fragment is tagged with its class name, so getFragmentByInstance can find it again
		// later.
		getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.fragment_container, getFragmentByInstance(baseFragment), baseFragment.getClass().getName()).commit();
	}
	
	/**
	 * Returns the first non-null fragment that is visible, or null if none is. Null entries are
	 * skipped because the manager's list can contain them.
	 */
	private Fragment getVisibleFragment() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isVisible()) {
				return fragment;
			}
		}
		return null;
	}

	private void setFacebook() {
		Model.getInstance().setFacebookUtil(new FacebookAssignUtil());
    	Model.getInstance().getFacebookUtil().setActivity(this);
    	Model.getInstance().getFacebookUtil().saveSession();
    	// This callback is the one onActivityResult calls, so that results from the Facebook login
    	// flow reach the active Session.
    	Model.getInstance().setFacebookCallback(new FacebookCallback() {
			
			@Override
			public void onFacebookCallback(Activity activity, int requestCode, int resultCode,
					Intent data) {
				Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data); 
			}
		});
    }
	
	/**
	 * Runs after setFacebook in onCreate. The Facebook helper is set up first so that this method
	 * can point it at this activity after the Model is cleared and the profile restored.
	 */
	private void setModel() {
		Model.getInstance().clear();
		Model.getInstance().restoreProfile(this);
		if(Model.getInstance().getFacebookUtil() != null) Model.getInstance().getFacebookUtil().setActivity(this);
		Model.getInstance().setActivity(this);
	}
	
	/**
	 * Looks for a fragment whose tag is the class name of the one given. A match is returned in
	 * place of the argument, so each class is reused by tag and the argument is returned only when
	 * no match exists.
	 */
	public Fragment getFragmentByInstance(Fragment classFragment) {
		Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(classFragment.getClass().getName());
		if(tempFragment != null){
			return tempFragment;
		}
		return classFragment;
	}

	public IFragmentState getFragmentState() {
		return stateListener;
	}
	
	/**
	 * Navigation actions that fragments call through getFragmentState.
	 */
	IFragmentState stateListener = new IFragmentState() {

		@Override
		public void onChange(BaseFragment currentFragment,
				BaseFragment changeFragment) {
			
			BaseFragment temp = (BaseFragment)getFragmentByInstance(changeFragment);
			
			FragmentTransaction ftrans = getSupportFragmentManager().beginTransaction();
			// The back-stack entry is named after the current fragment's class, so popping it
			// undoes this add or show and the hide together. onClearStack can also pop to that
			// name.
			if(currentFragment != null) ftrans.addToBackStack(currentFragment.getClass().getName());
			// When an instance of the target class already exists, the new instance only carries
			// data: it is copied into the existing one, which is then shown. For example, opening
			// a second offer detail reuses the first detail fragment with the new data.
			if(temp.isAdded()){
				temp.setFragmantData(changeFragment.getFragmantData());
				ftrans.show(temp);
			}else{
				ftrans.add(R.id.fragment_container, changeFragment, changeFragment.getClass().getName());
			}
			ftrans.hide(currentFragment);
			ftrans.commitAllowingStateLoss();
		}
		
		// Works like onChange, but records no back-stack entry and removes the current fragment,
		// so back cannot return to it.
		@Override
		public void onChangeWithClose(BaseFragment currentFragment,
				BaseFragment changeFragment) {
			BaseFragment temp = (BaseFragment)getFragmentByInstance(changeFragment);
			
			FragmentTransaction ftrans = getSupportFragmentManager().beginTransaction();
			if(temp.isAdded()){
				temp.setFragmantData(changeFragment.getFragmantData());
				ftrans.show(temp);
			}else{
				ftrans.add(R.id.fragment_container, changeFragment, changeFragment.getClass().getName());
			}
			ftrans.hide(currentFragment);
			ftrans.remove(currentFragment);
			ftrans.commitAllowingStateLoss();
		}

		@Override
		public void onBack(BaseFragment currentFragment) {
			getSupportFragmentManager().popBackStack();
		}

		@Override
		public void onClearStack(String name) {
			FragmentManager fg = getSupportFragmentManager();
			// A name that SolomoUtil.isNull treats as absent pops every entry. Otherwise the stack
			// is popped down to and including the entry with that name.
			if(SolomoUtil.isNull(name)) fg.popBackStack(null, fg.POP_BACK_STACK_INCLUSIVE);
			else fg.popBackStack(name, fg.POP_BACK_STACK_INCLUSIVE);
			
		}
		
		@Override
		public void onFragmentAllClose() {
			onClearStack(null);
			Model.getInstance().clear();
			if(!isFinishing()) finish();
			if(Model.getInstance().getQbonCloseListener() != null){
				Model.getInstance().getFacebookUtil().restoreSession();
				Model.getInstance().getQbonCloseListener().onClose();			
			}
		}

	};
	
	public interface IFragmentState{
		public void onChange(BaseFragment currentFragment, BaseFragment changeFragment);
		public void onChangeWithClose(BaseFragment currentFragment, BaseFragment changeFragment);
		public void onBack(BaseFragment baseFragment);
		public void onClearStack(String name);
		public void onFragmentAllClose();
	}

	public interface FacebookCallback {
		public void onFacebookCallback(Activity activity, int requestCode, int resultCode, Intent data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the callback installed in setFacebook.
		Model.getInstance().getFacebookCallback().onFacebookCallback(
				QbonActivity.this, requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		Fragment visibleFragment = getVisibleFragment();
		
		// These five screens prompt before leaving the SDK. Choosing the confirm-labelled button
		// closes everything through onFragmentAllClose, while the cancel-labelled button has no
		// callback.
		if (visibleFragment.getClass().getName()
				.equals(OfferListFragment.class.getName()) 
				|| visibleFragment.getClass().getName().equals(AccountInfoFragment.class.getName())
				|| visibleFragment.getClass().getName().equals(WalletListFragment.class.getName())
				|| visibleFragment.getClass().getName().equals(FavoriteListFragment.class.getName())
				|| visibleFragment.getClass().getName().equals(NewsFragment.class.getName())) {
			CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage(getString(R.string.qbon_dialog_exit_qbon));
			dialog.setPositive(getString(R.string.qbon_cancel_text), null);
			dialog.setNegative(getString(R.string.qbon_confirm_text), new IDialogBack() {

				@Override
				public void onclick() {
					getFragmentState().onFragmentAllClose();
				}
			});

			dialog.showDialog();
		} else if (visibleFragment.getClass().getName()
				.equals(LoginFragment.class.getName())) {
			((LoginFragment) visibleFragment).onBackClick();
		}else {
			// Any other screen uses the default behaviour, which pops the fragment back stack when
			// it has entries.
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomOomHandler.getInstance(QbonActivity.this).init();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setFacebook();
		setModel();
		setContentView(R.layout.fragment_container);
		changePage();
	}

	@Override
	protected void onDestroy() {
		// When the activity is destroyed without finishing, the Model is cleared here. When it is
		// finishing through onFragmentAllClose, the Model has already been cleared there.
		if(!isFinishing()) Model.getInstance().clear();
		LinearLayout fragments = (LinearLayout) findViewById(R.id.fragment_container);
		if(fragments!=null) fragments.removeAllViews();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops GPS updates while the activity is not in the foreground.
		Model.getInstance().getGpsManager(this).stop();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// When no application key is set at restore time, the activity finishes and the process
		// exits instead of rebuilding its screens.
		if(SolomoUtil.isNull(ParamsSetting.applicationKey)){
			finish();
			System.exit(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Cancels the shared progress dialog before the activity's state is saved.
		Model.getInstance().getProgressDialog(this).cancel();
	}
    
}
