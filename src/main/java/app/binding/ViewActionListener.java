package app.binding;

import android.view.View;

import app.filter.ServiceFilterAdapter;

import com.peltarel.mapsdk.view.FilterStoreList2View;

import java.util.Arrays;

/**
 * The store service filter screen's buttons: kind 0 applies the choice through the view's apply
 * listener; kind 1 clears every check, the MRT toggle with it.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final FilterStoreList2View view;
    public final int kind;

    public ViewActionListener(FilterStoreList2View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (kind == 0) {
            if (view.onApplyListener != null) {
                view.onApplyListener.onApply(view.serviceHourAdapter.selectionString().length() > 0,
                        view.serviceAdapter.selectionString(), view.afAdapter.selectionString());
            }
        } else {
            for (ServiceFilterAdapter adapter : new ServiceFilterAdapter[]{view.serviceHourAdapter, view.serviceAdapter, view.afAdapter}) {
                Arrays.fill(adapter.checked, false);
                adapter.notifyDataSetChanged();
            }
            view.checkBox.setChecked(false);
        }
    }
}
