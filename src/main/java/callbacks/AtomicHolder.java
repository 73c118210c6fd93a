package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.binding.OnSendOffListener;
import app.binding.OnStoreApplyListener;
import app.emptyview.OnItemClickListener;
import app.model.FloatItem;

import com.peltarel.mapsdk.fridaywallet.FilterSingleChoiceListActivity;
import com.peltarel.mapsdk.fridaywallet.FilterStoreListActivity;
import com.peltarel.mapsdk.view.PromoteStoreListView;

/**
 * The store map's small holders, by kind: 29 is the store list's own row-click listener, which
 * hands a tapped row on to the listener set on the list (PromoteStoreListView.itemClickListener);
 * 21 is the single-choice list's send-off, which returns the chosen position (and a station's
 * position on the map) to the screen that opened it; 22 is the store filter screen's apply, which
 * returns the promotion choice and the checked payment methods to the store map.
 */
public final class AtomicHolder implements OnItemClickListener, OnSendOffListener, OnStoreApplyListener {
    public final Object owner;
    public final int kind;

    public AtomicHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStoreClick(int position, View view) {
        OnItemClickListener listener = ((PromoteStoreListView) owner).itemClickListener;
        if (listener != null) {
            listener.onStoreClick(position, view);
        }
    }

    @Override
    public void onSendOff(int position) {
        FilterSingleChoiceListActivity activity = (FilterSingleChoiceListActivity) owner;
        Intent result = new Intent();
        result.putExtra("key-position_checked", position);
        if (position >= 0 && position < activity.infoList.size() && activity.infoList.get(position) instanceof FloatItem) {
            FloatItem station = (FloatItem) activity.infoList.get(position);
            result.putExtra("key-lat", station.latitude);
            result.putExtra("key-lon", station.longitude);
        }
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onApply(boolean promotingAll, ArrayList checkedPayments) {
        FilterStoreListActivity activity = (FilterStoreListActivity) owner;
        Intent result = new Intent();
        result.putExtra("bk-promoting-all", promotingAll);
        result.putStringArrayListExtra("bk-checked_payments", checkedPayments);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
