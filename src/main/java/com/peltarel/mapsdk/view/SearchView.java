/*
 * Shows the search history list or an empty state, depending on whether stored history has any
 * non-empty entry. refreshVisibility loads the SearchHistory singleton when it is empty, counts
 * the non-blank entries and toggles the list, footer, clear button and both empty views.
 * clearButton, resultList, listFooter and emptyViewA must be assigned before it runs.
 */
package com.peltarel.mapsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvotec.R;

import search.SearchHistory;

import adapters.SearchResultAdapter;

import java.util.Iterator;

import listeners.ApplyListener;

public class SearchView extends LinearLayout {
    public SearchResultAdapter searchAdapter;
    public ApplyListener searchListener;
    public View listFooter;
    public View emptyView;
    public View emptyViewA;
    public ListView resultList;
    public Button clearButton;

    public static final int DEFAULT_ZERO = 0;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSearchListener(ApplyListener listener) {
        searchListener = listener;
    }

    public final void refreshVisibility() {

        SearchHistory storage = SearchHistory.getInstance();
        if (storage.entries == null || storage.entries.size() == 0) {
            // After loading, entries must be non-null for the count below.
            storage.load();
        }

        int count;

        count = 0;
        Iterator iterator = storage.entries.iterator();
        while (iterator.hasNext()) {
            String it = (String) iterator.next();

            // Null and empty strings are not counted, so a history made only of blanks shows the
            // empty state.
            if (TextUtils.isEmpty(it) == false) {
                count++;
            }
        }

        if (count == 0) {
            if (emptyView == null) {
                // The empty layout is inflated into this view once, on the first empty result, and
                // reused after that.
                View.inflate(getContext(), R.layout.search_empty, SearchView.this);
                emptyView = findViewById(R.id.empty);
            }
            clearButton.setVisibility(GONE);
            resultList.setVisibility(GONE);
            listFooter.setVisibility(GONE);
            emptyViewA.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyViewA.setVisibility(VISIBLE);
            listFooter.setVisibility(VISIBLE);
            resultList.setVisibility(VISIBLE);
            clearButton.setVisibility(VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
    }
}
