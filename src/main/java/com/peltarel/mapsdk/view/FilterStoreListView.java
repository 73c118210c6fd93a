/*
 * Groups an expandable store list, its adapter, two buttons and a store-apply listener as public
 * fields; the constructor only forwards the context and attributes.
 */
package com.peltarel.mapsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import app.binding.OnStoreApplyListener;
import app.filter.FilterExpandableAdapter;

public class FilterStoreListView extends RelativeLayout {

    public ExpandableListView expandableList;
    public FilterExpandableAdapter storeAdapter;
    public Button leftButton, rightButton;

    /**
     * Stays null until setOnApplyListener supplies one; this setter takes an OnStoreApplyListener.
     */
    public OnStoreApplyListener onApplyListener = null;

    public FilterStoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnApplyListener(OnStoreApplyListener onApplyListener) {
        this.onApplyListener = onApplyListener;
    }
}
