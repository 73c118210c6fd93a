/*
 * Inflates the list_foot_view layout into itself so the view can be added to a list view as a
 * footer row.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.teltatro.qbonsdk.R;

public class ProgressItem extends LinearLayout{
	
	public ProgressItem(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_foot_view, this);
        // AbsListView layout params are the kind list views expect on their child rows.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
