/*
 * Holds a StoreMapFragment reference while implementing ContractRepository and SessionState; its
 * body adds no methods.
 */
package mapui;

import app.binding.ContractRepository;
import app.binding.SessionState;

public final class FragmentCallbackHolder implements ContractRepository, SessionState
{
    public final StoreMapFragment fragment;

    public FragmentCallbackHolder(StoreMapFragment fragment)
    {
        this.fragment = fragment;
    }
}
