/*
 * Keeps MapActivity in step with its fragment back stack. On each change it either finishes the
 * activity once the stack is empty, or records the fragment now in the container and then hides
 * the keyboard, refreshes the toggle icon or focuses the search box to match that fragment.
 */
package mapui;

import android.app.FragmentManager;

import com.peltarel.mapsdk.fridaywallet.MapActivity;
import com.pelvotec.R;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener
{
    public final MapActivity activity;
    public final FragmentManager fragmentManager;

    public BackStackListener(MapActivity activity, FragmentManager fragmentManager)
    {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onBackStackChanged()
    {
        int backStackEntryCount = this.fragmentManager.getBackStackEntryCount();
        MapActivity mapActivity;
        // An empty stack means the last pushed entry was popped, so the activity closes instead of
        // showing an empty container.
        if (backStackEntryCount == 0)
        {
            // Nothing left on the back stack: close the screen
            mapActivity = this.activity;
            mapActivity.finish();
        }
        else
        {
            mapActivity = this.activity;
            mapActivity.currentFragment = this.fragmentManager.findFragmentById(R.id.fragment_container);
            mapActivity.currentFragment.getClass();
            // Compared by reference with the activity's held fragments; a fragment that matches
            // neither gets no extra handling.
            if (mapActivity.currentFragment == mapActivity.mapFragment)
            {
                mapActivity.hideKeyboard();
                MapActivity.updateToggleIcon(mapActivity);
            }
            else if (mapActivity.currentFragment == mapActivity.searchFragment)
            {
                mapActivity.searchEditText.requestFocus();
            }
        }
    }
}
