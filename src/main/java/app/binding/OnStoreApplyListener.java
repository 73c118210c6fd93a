package app.binding;

import java.util.ArrayList;

/** Told what the store filter screen applies: whether all stores or only promoting ones, and the payment methods checked. */
public interface OnStoreApplyListener {
    void onApply(boolean promotingAll, ArrayList checkedPayments);
}
