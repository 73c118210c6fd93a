package com.peltarel.mapsdk.fridaywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.StoreMapClickListener;
import androidx.appcompat.widget.StoreMapItemClickListener;

import app.binding.ViewActionListener;
import app.bridge.MrtCheckedListener;
import app.filter.FilterCheckListener;
import app.filter.FilterHListAdapter;
import app.filter.ServiceFilterAdapter;
import app.model.Item;

import com.peltarel.mapsdk.view.FilterStoreList2View;
import com.pelvotec.R;

import util.DisplayUtils;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.MrtItemClickListener;

import callbacks.ApplyListener;

public class FilterStoreList2Activity extends AppCompatActivity {
    /**
     * Request codes 103, 104 and 105 map to MRT levels 0, 1 and 2; the level is requestCode minus
     * 103.
     */
    private static final int REQUEST_MRT_MIN = 103;
    private static final int REQUEST_MRT_MAX = 105;

    /**
     * Passes the keys that FilterSingleChoiceListActivity reads in onCreate; the list must be
     * Serializable.
     */
    public static void startSingleChoice(FilterStoreList2Activity activity, String title, List infoList, int selectedPos, int requestCode) {
        Intent intent = new Intent(activity, FilterSingleChoiceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key-title", title);
        bundle.putSerializable("key-info-list", (Serializable)infoList);
        bundle.putInt("key-pos", selectedPos);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public String storeServiceName;
    public boolean storeChecked;
    public String[] defaultNames;
    public List mrtInfoList;
    public int[] mrtIndices;
    public boolean mrtChecked = false;
    /**
     * -200 and -100 lie outside the valid longitude and latitude ranges, so they stand for no
     * location.
     */
    public float longitude = -200;
    public float latitude = -100;

    public String afSetting;

    public FilterStoreList2View storeFilterView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are read, so data is expected to be non-null here.
            Bundle bundle = data.getExtras();

            switch (requestCode) {
                case REQUEST_MRT_MIN:
                case REQUEST_MRT_MIN + 1:
                case REQUEST_MRT_MAX:
                    int level = requestCode - REQUEST_MRT_MIN;
                    int itemChecked = bundle.getInt("key-position_checked");
                    // Re-picking the same item leaves the deeper levels as they are.
                    if (this.mrtIndices[level] != itemChecked) {
                        //find infoList
                        List infoList = this.mrtInfoList;
                        for (int idx = 0; idx < level; idx++) {
                            infoList = ((Item)infoList.get(this.mrtIndices[idx])).children;
                        }

                        //setting items
                        this.mrtIndices[level] = itemChecked;
                        this.storeFilterView.setItemText(level, ((Item)infoList.get(itemChecked)).name);
                        // A new choice makes every deeper level invalid, so those levels are reset
                        // to -1 and show their default names again.
                        for (int idx = level + 1; idx < this.defaultNames.length; idx++) {
                            this.mrtIndices[idx] = -1;
                            this.storeFilterView.setItemText(idx, this.defaultNames[idx]);
                        }
                    }
                    break;
                default:
                    //do nothing
            }

            // Runs for every OK result, not just MRT codes; a missing extra restores the
            // no-location values.
            this.longitude = bundle.getFloat("key-lon", -200);
            this.latitude = bundle.getFloat("key-lat", -100);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filter_store_list_2);

        this.defaultNames = this.getResources().getStringArray(R.array.mrt_item_default_names);

        Bundle bundle = this.getIntent().getExtras();

        this.afSetting = bundle.getString("bk-afs");
        this.storeServiceName = bundle.getString("bk-store-service");
        this.storeChecked = bundle.getBoolean("bk-store-store", false);
        if (bundle.containsKey("bk-mrt-infolist")) {
            this.mrtInfoList = (List) bundle.getSerializable("bk-mrt-infolist");
        } else {
            this.mrtInfoList = new ArrayList();
        }
        // The indices array must be at least as long as defaultNames, because the loops below
        // index it up to that length.
        this.mrtIndices = bundle.getIntArray("bk-mrt-indices");
        if (this.mrtIndices == null) {
            this.mrtIndices = new int[getResources().getStringArray(R.array.mrt_item_default_names).length];
            Arrays.fill(this.mrtIndices, -1);
        }
        // MRT counts as checked only when the first level has a selection.
        this.mrtChecked = this.mrtIndices[0] >= 0;

        ActionBar actionBar = getSupportActionBar();

        // Turns on the custom view while the calls that follow turn off the home, title,
        // home-as-up and logo options.
        actionBar.setDisplayOptions(16, 16);

        actionBar.setDisplayOptions(0, 4);
        actionBar.setDisplayOptions(0, 2);
        actionBar.setDisplayOptions(0, 8);
        actionBar.setDisplayOptions(0, 1);

        actionBar.setElevation(0f);

        View customView = this.getLayoutInflater().inflate(R.layout.actionbar_map_advanced_search, null);
        customView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setCustomView(customView);

        // The custom view must already be attached to a Toolbar here, or the cast fails.
        Toolbar parent = (Toolbar)customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        if (customView.getParent() instanceof android.widget.Toolbar) {
            ((android.widget.Toolbar)customView.getParent()).setContentInsetsAbsolute(0, 0);
        }
        customView.findViewById(R.id.btn_left).setOnClickListener(new StoreMapClickListener(this,8));

        // Each level shows the chosen item's name and descends into its children; unselected
        // levels show the default name. The list is no longer followed after a -1, so a later
        // non-negative index would be read against the last list reached.
        String[] itemNames = new String[this.defaultNames.length];
        List infoList = this.mrtInfoList;
        for (int idx = 0; idx < this.defaultNames.length; idx++) {
            if (this.mrtIndices[idx] >= 0) {
                itemNames[idx] = ((Item)infoList.get(this.mrtIndices[idx])).name;
                infoList = ((Item)infoList.get(this.mrtIndices[idx])).children;
            } else {
                itemNames[idx] = this.defaultNames[idx];
            }
        }

        FilterStoreList2View filterView = (FilterStoreList2View) this.findViewById(R.id.af_view);
        this.storeFilterView = filterView;
        int mrtCount = this.defaultNames.length;
        String[] afNames = filterView.afOptions;
        String[] storeServiceNames = filterView.serviceOptions;
        View.inflate(filterView.getContext(), R.layout.layout_filter_store_view_2, filterView);
        filterView.setBackgroundColor(filterView.getResources().getColor(R.color.white_fffafafa));

        // grid heights: one 48dp row per item
        Context context = filterView.getContext();
        String[] serviceHourNames = filterView.serviceHourOptions;
        // An empty string leaves no service hour preselected.
        String serviceHour = this.storeChecked ? filterView.getContext().getResources().getString(R.string.txt_store_service_hour_1) : "";
        filterView.serviceHourAdapter = new ServiceFilterAdapter(context, serviceHourNames, serviceHour);
        GridView serviceHoursGrid = (GridView) filterView.findViewById(R.id.glServiceHours);
        serviceHoursGrid.setAdapter(filterView.serviceHourAdapter);
        ViewGroup.LayoutParams serviceHoursParams = serviceHoursGrid.getLayoutParams();
        serviceHoursParams.height = (int) DisplayUtils.dpToPx(serviceHourNames.length * 48, filterView.getContext());
        serviceHoursGrid.setLayoutParams(serviceHoursParams);

        Context storeServicesContext = filterView.getContext();
        filterView.serviceAdapter = new ServiceFilterAdapter(storeServicesContext, storeServiceNames, this.storeServiceName);
        GridView storeServicesGrid = (GridView) filterView.findViewById(R.id.glStoreServices);
        storeServicesGrid.setAdapter(filterView.serviceAdapter);
        ViewGroup.LayoutParams storeServicesParams = storeServicesGrid.getLayoutParams();
        storeServicesParams.height = (int) DisplayUtils.dpToPx(storeServiceNames.length * 48, filterView.getContext());
        storeServicesGrid.setLayoutParams(storeServicesParams);

        Context afContext = filterView.getContext();
        filterView.afAdapter = new ServiceFilterAdapter(afContext, afNames, this.afSetting);
        GridView afGrid = (GridView) filterView.findViewById(R.id.glAF);
        afGrid.setAdapter(filterView.afAdapter);
        ViewGroup.LayoutParams afParams = afGrid.getLayoutParams();
        afParams.height = (int) DisplayUtils.dpToPx(afNames.length * 48, filterView.getContext());
        afGrid.setLayoutParams(afParams);

        filterView.findViewById(R.id.btnApply).setOnClickListener(new ViewActionListener(filterView, 0));
        filterView.findViewById(R.id.btnReset).setOnClickListener(new ViewActionListener(filterView, 1));
        (filterView.checkBox = (CheckBox) filterView.findViewById(R.id.ckb_mrt)).setChecked(this.mrtChecked);
        filterView.checkBox.setOnCheckedChangeListener(new FilterCheckListener(filterView, 2));

        Context mrtContext = filterView.getContext();
        FilterHListAdapter mrtAdapter = new FilterHListAdapter();
        mrtAdapter.context = mrtContext;
        mrtAdapter.count = mrtCount;
        mrtAdapter.textViews = new TextView[mrtCount];
        mrtAdapter.labels = itemNames;
        filterView.itemTexts = mrtAdapter;
        GridView mrtGrid = (GridView) filterView.findViewById(R.id.glMrt);
        mrtGrid.setAdapter(filterView.itemTexts);
        ViewGroup.LayoutParams mrtParams = mrtGrid.getLayoutParams();
        mrtParams.height = (int) DisplayUtils.dpToPx(mrtCount * 48, filterView.getContext());
        mrtGrid.setLayoutParams(mrtParams);
        // Tapping an MRT level is handled by the view's listener, which leads to a single-choice
        // screen whose result comes back through onActivityResult.
        mrtGrid.setOnItemClickListener(new StoreMapItemClickListener(filterView, 1));

        this.storeFilterView.setOnApplyListener(new ApplyListener(FilterStoreList2Activity.this));

        this.storeFilterView.setOnCheckedMRTListener(new MrtCheckedListener(this, 24));

        this.storeFilterView.setOnItemClickedMRTListener(new MrtItemClickListener(this, 25));
    }
}
