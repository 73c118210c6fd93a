package com.peltarel.mapsdk.fridaywallet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.widget.StoreMapClickListener;

import app.filter.FilterCheckListener;
import app.filter.StoreServiceAdapter;

import com.peltarel.mapsdk.view.FilterSingleChoiceListView;
import com.pelvotec.R;

import util.DisplayUtils;

import callbacks.AtomicHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterSingleChoiceListActivity extends Activity {
    public String title;
    public List infoList;
    public int selectedPos;

    public FilterSingleChoiceListView filterView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filter_singlechoice_list);

        // Extras are read without a null check, so the launching intent must always carry a
        // bundle, as startSingleChoice does.
        Bundle bundle = this.getIntent().getExtras();
        this.title = bundle.getString("key-title", "");
        // A missing list falls back to an empty one so the adapter, checkbox array and grid height
        // below all work with zero items.
        if (bundle.containsKey("key-info-list")) {
            this.infoList = (List) bundle.getSerializable("key-info-list");
        } else {
            this.infoList = new ArrayList();
        }
        // -1 means no item is preselected.
        this.selectedPos = bundle.getInt("key-pos", -1);

        ActionBar bar = this.getActionBar();
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setElevation(0);
        // Inflated with a null parent, so it takes no layout params until setCustomView supplies
        // MATCH_PARENT on both axes.
        View customView = this.getLayoutInflater().inflate(R.layout.actionbar_map_advanced_search, null);
        ((TextView)customView.findViewById(R.id.tv_title)).setText(this.title);
        bar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        // Clearing the toolbar insets lets the custom title view span the full width.
        if (customView.getParent() instanceof Toolbar) {
            ((Toolbar)customView.getParent()).setContentInsetsAbsolute(0, 0);
        }

        customView.findViewById(R.id.btn_left).setOnClickListener(new StoreMapClickListener(this, 6));

        this.filterView = (FilterSingleChoiceListView) this.findViewById(R.id.af_view);
        View.inflate(this.filterView.getContext(), R.layout.layout_filter_single_choice_list, this.filterView);
        this.filterView.setBackgroundColor(this.filterView.getResources().getColor(R.color.white_fffafafa));
        Context context = this.filterView.getContext();
        StoreServiceAdapter adapter = new StoreServiceAdapter();
        adapter.checkListener = new FilterCheckListener(adapter, 0);
        adapter.context = context;
        adapter.items = this.infoList;
        adapter.selectedPosition = this.selectedPos;
        // One checkbox slot per item; the length must match infoList.size().
        adapter.checkBoxes = new CheckBox[this.infoList.size()];
        this.filterView.listAdapter = adapter;
        GridView namesGrid = (GridView) this.filterView.findViewById(R.id.glNames);
        namesGrid.setAdapter(this.filterView.listAdapter);
        // one 48dp row per item
        ViewGroup.LayoutParams layoutParams = namesGrid.getLayoutParams();
        // The grid is sized to show every row without scrolling, e.g. 5 items give 240dp converted
        // to pixels.
        layoutParams.height = (int) DisplayUtils.dpToPx(this.infoList.size() * 48, this.filterView.getContext());
        namesGrid.setLayoutParams(layoutParams);
        this.filterView.findViewById(R.id.btnSendOff).setOnClickListener(new StoreMapClickListener(this.filterView, 12));

        this.filterView.setOnSendOffListener(new AtomicHolder(this, 21));
    }
}
