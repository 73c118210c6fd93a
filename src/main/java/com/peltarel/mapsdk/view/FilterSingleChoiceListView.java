/*
 * Holds a public adapter and a send-off listener slot for a single-choice filter list; the
 * constructor only passes the context and XML attributes on to RelativeLayout.
 */
package com.peltarel.mapsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.binding.OnSendOffListener;
import app.filter.StoreServiceAdapter;

public class FilterSingleChoiceListView extends RelativeLayout {

    public StoreServiceAdapter listAdapter;

    /**
     * Stays null until setOnSendOffListener supplies a listener.
     */
    public OnSendOffListener onSendOffListener = null;

    public FilterSingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSendOffListener(OnSendOffListener onSendOffListener) {
        this.onSendOffListener = onSendOffListener;
    }
}
