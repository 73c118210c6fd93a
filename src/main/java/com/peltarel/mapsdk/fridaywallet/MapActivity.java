/*
 * Hosts the store map screen. onCreate records the brand type for event tracking and picks one of
 * three action-bar search layouts. It wires the search box and the speech, clear and toggle
 * buttons, and on a fresh start commits a StoreMapFragment built from the intent's map flag and
 * coordinates. On recreation it instead recovers mapFragment and searchFragment from the saved
 * bundle, which onSaveInstanceState fills only for fragments still registered under their tags.
 * Speech results come back through onActivityResult and go to both the search box and the map
 * fragment, and updateToggleIcon keeps the right button's image in step with the map's visibility.
 */
package com.peltarel.mapsdk.fridaywallet;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.pelvotec.R;

import java.util.ArrayList;

import app.barcode.ImageLoader;
import app.receipt.ModalTextWatcher;

import app.map.BrandType;

import app.map.MapEventTracker;

import mapui.BackStackListener;
import mapui.MapButtonListener;
import mapui.SearchEditorActionListener;
import mapui.SearchFocusListener;
import mapui.SearchFragment;
import mapui.StoreMapFragment;
import mapui.WindowInsetsListener;

import androidx.core.view.WindowInsetsControllerCompat;

import config.ConfigChecker;

public class MapActivity extends Activity {

  public static final int DEFAULT_MODE = 0;
  public StoreMapFragment mapFragment;
  public Fragment currentFragment;
  public ImageView leftButton;
  public ImageView rightButton;
  public EditText searchEditText;
  public ImageButton speechButton;
  public ImageButton cleanButton;
  /**
   * Only restored from saved state in the code shown; a fresh start leaves it null.
   */
  public SearchFragment searchFragment;

  /**
   * Does nothing when there is no map fragment or it is hidden; otherwise it uses the same icon
   * pairing as onCreate's "bk-is-map" flag: btn_listview while the map shows, btn_map02 when it
   * does not.
   */
  public static void updateToggleIcon(MapActivity activity) {
    if (activity.mapFragment != null && activity.mapFragment.isVisible()) {
      if (activity.mapFragment.isMapVisible()) {
        activity.rightButton.setImageResource(R.drawable.btn_listview);
      } else {
        activity.rightButton.setImageResource(R.drawable.btn_map02);
      }

    }
  }

  public final void hideKeyboard() {
    // The keyboard is hidden only while the search box has focus, so getCurrentFocus is that box
    // and its window token is the one to close.
    if (null != this.searchEditText && this.searchEditText.hasFocus()) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      // Focus is cleared after hiding so the box no longer counts as focused on the next call.
      this.searchEditText.clearFocus();
    }

  }

  /**
   * This is where the activity's super.onCreate runs; onCreate does not call it itself, so this
   * method must be called exactly once, before setContentView.
   */
  public final void setupWindowInsets(Bundle arg3) {
    super.onCreate(arg3);
    // The edge-to-edge inset handling is applied only on API 35 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      Window window = this.getWindow();
      View decorView = window.getDecorView();
      // false requests light-coloured status-bar icons.
      new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);

      window.getDecorView().setOnApplyWindowInsetsListener(new WindowInsetsListener(window, this));
    }

  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results returned under request code 111 are handled; any other code or a cancelled
    // result is ignored.
    if (resultCode == RESULT_OK && requestCode == 111) {
      ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
      // RecognizerIntent lists candidates best first, so index 0 is the top match; an empty list
      // would throw here.
      String recognized = results.get(0);
      this.searchEditText.setText(recognized);
      this.hideKeyboard();
      // The recognized text is sent both to the visible search box and to the map fragment's
      // keyword, then logged as event 26.
      this.mapFragment.setSearchKeyword(recognized);
      MapEventTracker.trackMapEvent(26, new String[]{recognized});
    }

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The back-stack listener is registered before the fragment transaction at the end of this
    // method, so the initial map fragment commit is already observed.
    // The store API client (ImageLoader.getInstance) needs the map SDK's context and environment.
    ImageLoader.context = getApplicationContext();
    ImageLoader.environment = "dm-apim";
    FragmentManager fragmentManager = this.getFragmentManager();
    fragmentManager.addOnBackStackChangedListener(new BackStackListener(this, fragmentManager));
    this.setupWindowInsets(savedInstanceState);
    this.setContentView(R.layout.activity_map);
    ActionBar actionBar = this.getActionBar();
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayUseLogoEnabled(false);
    actionBar.setElevation(0.0f);
    Intent intent = this.getIntent();
    BrandType storeType;
    // Without the "bk-store-type" extra the screen runs as BrandType.parking; this value also
    // picks the action-bar layout below.
    if (intent.hasExtra("bk-store-type")) {
      storeType = (BrandType) intent.getSerializableExtra("bk-store-type");
    } else {
      storeType = BrandType.parking;
    }
    try {
      MapEventTracker.mode = storeType;
    } catch (ClassCastException e) {
      e.printStackTrace();
    }

    View customView;
    LayoutInflater inflater;
    // The variant check wins over the brand type: with variant 1, even an ad-search brand gets
    // layout 2, which has no btnAdSearch wired. Only layout 3 gets the extra button.
    if (ConfigChecker.getVariant(1) == 1) {
      inflater = this.getLayoutInflater();
      customView = inflater.inflate(R.layout.actionbar_map_search_2, null);
    } else if (BrandType.supportsAdSearch(storeType)) {
      inflater = this.getLayoutInflater();
      customView = inflater.inflate(R.layout.actionbar_map_search_3, null);
      View searchButton = customView.findViewById(R.id.btnAdSearch);
      searchButton.setOnClickListener(new MapButtonListener(this, 1));
    } else {
      inflater = this.getLayoutInflater();
      customView = inflater.inflate(R.layout.actionbar_map_search_1, null);
    }

    actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    Object container = customView.getParent();
    if (container instanceof Toolbar) {
      Toolbar toolbar = (Toolbar) container;
      toolbar.setContentInsetsAbsolute(0, 0);
    }
    // All three layouts must contain these five ids; a missing one leaves a field null and the
    // listener setup below throws.
    this.leftButton = customView.findViewById(R.id.btn_left);
    this.rightButton = customView.findViewById(R.id.btn_right);
    this.speechButton = customView.findViewById(R.id.btnSpeech);
    this.cleanButton = customView.findViewById(R.id.btnSearchClean);
    this.searchEditText = customView.findViewById(R.id.editSearch);
    this.leftButton.setOnClickListener(new MapButtonListener(this, 2));
    this.cleanButton.setOnClickListener(new MapButtonListener(this, 3));
    this.speechButton.setOnClickListener(new MapButtonListener(this, 4));
    this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    this.searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
    this.searchEditText.addTextChangedListener(new ModalTextWatcher(this, 3));
    this.rightButton.setOnClickListener(new MapButtonListener(this, 5));
    // On recreation the fragment manager has already restored the fragments, so this path only
    // re-links the fields and returns, skipping the icon, arguments and transaction below.
    if (savedInstanceState != null) {
      this.mapFragment = (StoreMapFragment) fragmentManager
          .getFragment(savedInstanceState, "tag-map-fragment");
      this.searchFragment = (SearchFragment) fragmentManager
          .getFragment(savedInstanceState, "tag-search-fragment");
      return;
    }

    Intent intent2 = this.getIntent();
    Bundle bundle = new Bundle();
    // Defaults to false, which shows btn_map02; the flag is also passed on to the fragment.
    boolean isMap = intent2.getBooleanExtra("bk-is-map", false);
    if (isMap) {
      this.rightButton.setImageResource(R.drawable.btn_listview);
    } else {
      this.rightButton.setImageResource(R.drawable.btn_map02);
    }

    bundle.putBoolean("bk-is-map", isMap);
    // Coordinates are copied only when present, so the fragment can tell a missing position from
    // 0.0.
    if (intent2.hasExtra("bk-lat")) {
      double lat = intent2.getDoubleExtra("bk-lat", 0.0);
      bundle.putDouble("bk-lat", lat);
    }

    if (intent2.hasExtra("bk-lng")) {
      double lng = intent2.getDoubleExtra("bk-lng", 0.0);
      bundle.putDouble("bk-lng", lng);
    }

    this.mapFragment = new StoreMapFragment();
    this.mapFragment.setArguments(bundle);
    // The fragment's bottomSheet callback is mode 0 of the same listener class the action-bar
    // buttons use.
    this.mapFragment.bottomSheet = new MapButtonListener(this, 0);
    // Reads the extra again without the parking default, so when it is missing showAllOption and
    // hasSubArea keep their default values.
    if (intent2.hasExtra("bk-store-type")) {
      BrandType storeTypeExtra = (BrandType) intent2.getSerializableExtra("bk-store-type");
      if (BrandType.supportsAdSearch(storeTypeExtra)) {
        this.mapFragment.showAllOption = false;
        this.mapFragment.hasSubArea = true;
      }
    }

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Replacing and adding to the back stack under the same tag lets onSaveInstanceState find the
    // fragment by "tag-map-fragment".
    transaction.replace(R.id.fragment_container, this.mapFragment, "tag-map-fragment");
    transaction.addToBackStack("tag-map-fragment");
    transaction.commit();
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    FragmentManager fragmentManager = this.getFragmentManager();
    if (mapFragment != null) {
      // putFragment throws if the fragment is not currently in the manager, so each fragment is
      // stored only while its tag still resolves.
      if (fragmentManager.findFragmentByTag("tag-map-fragment") != null) {
        fragmentManager.putFragment(bundle, "tag-map-fragment", this.mapFragment);
      }
    }

    if (this.searchFragment != null) {
      if (fragmentManager.findFragmentByTag("tag-search-fragment") != null) {
        fragmentManager.putFragment(bundle, "tag-search-fragment", this.searchFragment);
      }
    }

  }

}
