package androidx.appcompat.widget;

import android.app.Activity;
import android.view.View;

import app.binding.OnSendOffListener;
import app.emptyview.OnItemClickListener;
import app.filter.MapListAdapter;
import app.filter.StoreViewHolder;

import binding.AppActivityEntry;

import com.peltarel.mapsdk.view.FilterSingleChoiceListView;
import com.peltarel.mapsdk.view.PromoteStoreListView;
import com.peltarel.mapsdk.view.SearchView;

import mapui.StoreMapFragment;

import web.WebPageListener;

/**
 * The store map screens' click actions (the app's own class under this package name, not AppCompat's).
 * Kinds 6, 8, 9, 10 and 11: a screen's back button closes it. Kind 4: a store row's reservation
 * button opens the reserve page. Kind 12: the single-choice filter's send button hands on the chosen
 * position. Kind 13: the search screen's clear button empties the search history. Kind 15: a store
 * row hands its position (its tag) to the list adapter's listener.
 */
public final class StoreMapClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public StoreMapClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4: {
                MapListAdapter adapter = ((StoreViewHolder) target).owner;
                if (adapter.listener instanceof AppActivityEntry) {
                    Object list = ((AppActivityEntry) adapter.listener).list;
                    if (list instanceof PromoteStoreListView
                            && ((PromoteStoreListView) list).launchWebPageListener instanceof WebPageListener) {
                        StoreMapFragment.openReservePage(((WebPageListener) ((PromoteStoreListView) list).launchWebPageListener).fragment);
                    }
                }
                break;
            }
            case 12: {
                FilterSingleChoiceListView view = (FilterSingleChoiceListView) target;
                OnSendOffListener listener = view.onSendOffListener;
                if (listener != null) {
                    listener.onSendOff(view.listAdapter.selectedPosition);
                }
                break;
            }
            case 13:
                SearchView searchView = (SearchView) target;
                search.SearchHistory.getInstance().clear();
                searchView.refreshVisibility();
                break;
            case 15: {
                MapListAdapter adapter = (MapListAdapter) target;
                OnItemClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onStoreClick((Integer) v.getTag(), v);
                }
                break;
            }
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
