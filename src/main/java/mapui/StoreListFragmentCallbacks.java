/*
 * Holds a StoreMapFragment reference while implementing ReceiptViewHolder and LiveDataObserver;
 * its body adds no methods of its own.
 */
package mapui;

import app.binding.LiveDataObserver;
import app.binding.ReceiptViewHolder;

public final class StoreListFragmentCallbacks implements ReceiptViewHolder, LiveDataObserver
{
    public final StoreMapFragment fragment;

    public StoreListFragmentCallbacks(StoreMapFragment fragment)
    {
        this.fragment = fragment;
    }
}
