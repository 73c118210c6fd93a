/*
 * Holds the state of a store filter panel: three option arrays read from resources, one adapter
 * slot per array, a checkbox, a horizontal item adapter and three listener slots filled by their
 * setters. setItemText is the only method with logic, and it writes into the item adapter's text
 * views.
 */
package com.peltarel.mapsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.pelvotec.R;

import app.binding.OnApplyListener;
import app.binding.OnCheckedMrtListener;
import app.binding.OnItemClickedMrtListener;
import app.filter.FilterHListAdapter;
import app.filter.ServiceFilterAdapter;

public class FilterStoreList2View extends RelativeLayout {

    /**
     * Field initializers run after super(context, attrs) has returned, so getContext() already
     * holds the inflating context here; each array is read once per view instance, and the final
     * fields are never reloaded.
     */
    public final String[] serviceHourOptions = getContext().getResources().getStringArray(R.array.store_service_hours);
    public final String[] serviceOptions = getContext().getResources().getStringArray(R.array.store_services);
    public final String[] afOptions = getContext().getResources().getStringArray(R.array.store_afs);
    public ServiceFilterAdapter serviceHourAdapter, serviceAdapter, afAdapter;
    public CheckBox checkBox;
    public FilterHListAdapter itemTexts;

    public OnApplyListener onApplyListener = null;

    public OnCheckedMrtListener onCheckedMrtListener=null;

    public OnItemClickedMrtListener onItemClickedMrtListener=null;

    public FilterStoreList2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when no item adapter is set or position is outside 0 to count - 1; for example,
     * with count 3, position 3 changes nothing.
     */
    public final void setItemText(int position, String text) {
        if (itemTexts == null) return;

        if (position >= 0 && position < itemTexts.count) {
            itemTexts.textViews[position].setText(text);
        }
    }

    public void setOnApplyListener(OnApplyListener onApplyListener) {
        this.onApplyListener = onApplyListener;
    }

    public void setOnCheckedMRTListener(OnCheckedMrtListener listener) {
        this.onCheckedMrtListener = listener;
    }

    public void setOnItemClickedMRTListener(OnItemClickedMrtListener listener) {this.onItemClickedMrtListener = listener; }

}
