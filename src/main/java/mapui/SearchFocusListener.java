/*
 * Switches between the map and the search screen as the search box gains or loses focus. Gaining
 * focus while search is not current creates a new SearchFragment wired with an ApplyListener,
 * hides the map fragment and adds the search fragment on the back stack. Losing focus while search
 * is current pops that entry, and BackStackListener then updates currentFragment from the
 * container.
 */
package mapui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import app.map.MapEventTracker;
import com.peltarel.mapsdk.fridaywallet.MapActivity;
import com.peltarel.mapsdk.view.SearchView;
import com.pelvotec.R;
import listeners.ApplyListener;

public final class SearchFocusListener implements View.OnFocusChangeListener
{
    public final MapActivity activity;

    public SearchFocusListener(MapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        MapActivity mapActivity = this.activity;
        if (hasFocus)
        {
            Fragment currentFragment = mapActivity.currentFragment;
            SearchFragment searchFragment = mapActivity.searchFragment;
            if (currentFragment != searchFragment)
            {
                // Once the outer check has passed, this condition is always true, so each focus
                // gain away from search builds a new fragment.
                if (searchFragment == null || currentFragment != searchFragment)
                {
                    // Show the search fragment on top of the map
                    SearchFragment newSearchFragment = new SearchFragment(0);
                    mapActivity.searchFragment = newSearchFragment;
                    ApplyListener applyListener = newSearchFragment.searchListener = new ApplyListener(mapActivity);
                    // A new fragment has no view yet, so searchView is null here; storing the
                    // listener on the fragment lets onCreateView attach it later.
                    SearchView searchView = newSearchFragment.searchView;
                    if (searchView != null)
                    {
                        searchView.setOnSearchListener(applyListener);
                    }
                    FragmentTransaction transaction = mapActivity.getFragmentManager().beginTransaction();
                    transaction.hide(mapActivity.mapFragment);
                    transaction.add(R.id.fragment_container, mapActivity.searchFragment, "tag-search-fragment");
                    // Adding to the back stack lets the back button and popBackStack remove the
                    // search fragment and show the hidden map fragment again.
                    transaction.addToBackStack("tag-search-fragment");
                    transaction.commit();
                }
                MapEventTracker.trackMapEvent(mapActivity.mapFragment.isMapVisible() ? 6 : 17);
            }
        }
        else if (mapActivity.currentFragment == mapActivity.searchFragment)
        {
            mapActivity.getFragmentManager().popBackStack();
        }
    }
}
