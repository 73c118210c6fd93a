/*
 * Holds a StoreMapFragment reference and implements LoadStatus, with no methods in its body.
 */
package mapui;

import app.binding.LoadStatus;

public final class StoreListFragmentListener implements LoadStatus
{
    public final StoreMapFragment fragment;

    public StoreListFragmentListener(StoreMapFragment fragment)
    {
        this.fragment = fragment;
    }
}
