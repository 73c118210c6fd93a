/*
 * Builds the store filter screen from the launching intent's checked-payment list and
 * promoting-all flag. It sets up a full-width custom action bar, then fills the
 * FilterStoreListView's fields itself: it inflates the view's layout, looks up its list and two
 * buttons, and attaches an expandable adapter made of a promotion section and a payment section.
 * Once the adapter is attached, the groups whose section answers shouldExpand are opened, and the
 * buttons and the apply listener are wired. The layout must be inflated into the view before any
 * of the view's findViewById lookups, or those fields would be null.
 */
package com.peltarel.mapsdk.fridaywallet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.widget.StoreMapClickListener;

import com.peltarel.mapsdk.view.FilterStoreListView;
import com.pelvotec.R;

import app.filter.FilterExpandableAdapter;
import app.filter.FilterListProvider;

import app.binding.FilterButtonListener;
import app.binding.FilterChildClickListener;
import app.binding.FilterGroupClickListener;

import java.util.ArrayList;

import callbacks.AtomicHolder;

public class FilterStoreListActivity extends Activity {

  /**
   * Read from the "bk-checked_payments" extra; it is null when that key is absent, and it is
   * passed as is to the payment section's loadServices.
   */
  public ArrayList checkedPayments;

  /**
   * Defaults to true when the "bk-promoting-all" extra is missing.
   */
  public boolean promotingAll;

  public FilterStoreListView filterView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter_store_list);

    // The launching intent must carry extras; getExtras returns null otherwise, and the next line
    // would then throw.
    Bundle extras = getIntent().getExtras();
    this.checkedPayments = extras.getStringArrayList("bk-checked_payments");
    this.promotingAll = extras.getBoolean("bk-promoting-all", true);

    ActionBar actionBar = this.getActionBar();

    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayUseLogoEnabled(false);

    LayoutInflater inflater = getLayoutInflater();
    View actionBarLayoutView = inflater.inflate(R.layout.actionbar_af, null);
    actionBar.setCustomView(actionBarLayoutView,
        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    // When the action bar is backed by a Toolbar, zeroing its content insets lets the custom view
    // span the full width.
    Object parent = actionBarLayoutView.getParent();
    if (parent instanceof Toolbar) {
      Toolbar toolbar = (Toolbar) parent;
      toolbar.setContentInsetsAbsolute(0, 0);
    }
    View xButtonView = findViewById(R.id.btnX);
    xButtonView.setOnClickListener(new StoreMapClickListener(this, 9));

    FilterStoreListView filterStoreListView = findViewById(R.id.af_view);
    this.filterView = filterStoreListView;
    boolean promotingAll = this.promotingAll;
    ArrayList checkedPayments = this.checkedPayments;
    // Inflating with the view itself as root attaches the layout's children to it, so the lookups
    // on the next lines find list, btnReset and btnApply.
    View.inflate(filterStoreListView.getContext(), R.layout.layout_filter_store_view, filterStoreListView);
    filterStoreListView.expandableList = filterStoreListView.findViewById(R.id.list);
    filterStoreListView.leftButton = filterStoreListView.findViewById(R.id.btnReset);
    filterStoreListView.rightButton = filterStoreListView.findViewById(R.id.btnApply);
    Context context = filterStoreListView.getContext();
    FilterExpandableAdapter adapter = new FilterExpandableAdapter();
    // Promotion groups go in the primary section and payment groups in the secondary one, each
    // seeded from the values read in the fields above.
    FilterListProvider promotionSection = new FilterListProvider(context, 1);
    promotionSection.groups = new ArrayList<>(3);
    promotionSection.loadPromoting(promotingAll);
    adapter.primaryProvider = promotionSection;
    FilterListProvider paymentSection = new FilterListProvider(context, 0);
    paymentSection.groups = new ArrayList<>(3);
    paymentSection.loadServices(checkedPayments);
    adapter.secondaryProvider = paymentSection;
    filterStoreListView.storeAdapter = adapter;
    // The adapter must have both sections assigned before it is attached, because getGroupCount
    // and pickProvider are read right after.
    filterStoreListView.expandableList.setAdapter(adapter);
    // Removes the default expand and collapse arrow from every group row.
    filterStoreListView.expandableList.setGroupIndicator(null);
    filterStoreListView.expandableList.setOnChildClickListener(new FilterChildClickListener(filterStoreListView));
    filterStoreListView.expandableList.setOnGroupClickListener(new FilterGroupClickListener(filterStoreListView));
    // expand the groups that already hold a selection
    for (int i = 0; i < filterStoreListView.storeAdapter.getGroupCount(); i++) {
      FilterExpandableAdapter groupAdapter = filterStoreListView.storeAdapter;
      // For each flat group position i, pickProvider chooses the section and localIndex turns i
      // into that section's own group index before shouldExpand is asked.
      if (groupAdapter.pickProvider(i).shouldExpand(groupAdapter.localIndex(i))) {
        filterStoreListView.expandableList.expandGroup(i);
      }
    }
    // btnApply is given mode 0 and btnReset mode 1 of the same listener class, bound to this view.
    filterStoreListView.rightButton.setOnClickListener(new FilterButtonListener(filterStoreListView, 0));
    filterStoreListView.leftButton.setOnClickListener(new FilterButtonListener(filterStoreListView, 1));
    this.filterView.setOnApplyListener(new AtomicHolder(this, 22));
  }

}
