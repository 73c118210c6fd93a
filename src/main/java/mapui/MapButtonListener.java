/*
 * Click handler for the map screen's buttons, with mode choosing the action: 0 and default toggle
 * between map and list, 1 opens the second filter screen, 2 goes back, 3 clears the search, and 4
 * starts voice input. Most branches then log an event whose id depends on which fragment is
 * current and, for the map fragment, on whether the map or the list is showing. All state is read
 * from MapActivity's fragment fields.
 */
package mapui;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.map.MapEventTracker;
import app.model.ListItem;
import com.peltarel.mapsdk.fridaywallet.FilterStoreList2Activity;
import com.peltarel.mapsdk.fridaywallet.MapActivity;
import com.pelvotec.R;

import java.util.ArrayList;

public final class MapButtonListener implements View.OnClickListener
{
    public final int mode;
    public final MapActivity activity;

    public MapButtonListener(MapActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                StoreMapFragment mapFragment = activity.mapFragment;
                // The toggle runs only while the map fragment exists and is visible, so taps while
                // it is hidden behind the search fragment do nothing.
                if (mapFragment != null && mapFragment.isVisible())
                {
                    // The state is captured before toggling, so event 9 records a switch away from
                    // the map and 20 a switch away from the list.
                    boolean isVisible = mapFragment.isMapVisible();
                    mapFragment.setMapVisible(!mapFragment.isMapVisible());
                    MapEventTracker.trackMapEvent(isVisible ? 9 : 20);
                }
                break;
            case 1:
                final StoreMapFragment fragment = activity.mapFragment;
                Intent intent = new Intent(fragment.getActivity(), FilterStoreList2Activity.class);
                Bundle extras = new Bundle();
                // Passes the current filter flags and codes. The store list extra is added only
                // when the list is non-null, while palette is added even when it is null.
                extras.putBoolean("bk-store-store", fragment.filterState.clickable);
                extras.putString("bk-store-service", fragment.filterState.tag);
                extras.putString("bk-afs", fragment.filterState.id);
                ArrayList<ListItem> list = fragment.storeItems;
                if (list != null)
                {
                    extras.putSerializable("bk-mrt-infolist", list);
                }
                extras.putIntArray("bk-mrt-indices", fragment.filterState.palette);
                intent.putExtras(extras);
                // Request code 102 tells this result apart from the 101 filter screen.
                fragment.startActivityForResult(intent, 102);
                break;
            case 2:
                // The current fragment is read before onBackPressed, so the event describes the
                // screen being left even if the back press changes currentFragment.
                Fragment fragment1 = activity.currentFragment;
                activity.onBackPressed();
                if (fragment1 != null)
                {
                    StoreMapFragment currentMapFragment = activity.mapFragment;
                    if (fragment1 == currentMapFragment)
                    {
                        MapEventTracker.trackMapEvent(currentMapFragment.isMapVisible() ? 11 : 21);
                    }
                    else if (fragment1 == activity.searchFragment)
                    {
                        MapEventTracker.trackMapEvent(27);
                    }
                }
                break;
            case 3:
                final MapActivity mapActivity = activity;
                mapActivity.searchEditText.setText("");
                Fragment currentFragment = mapActivity.currentFragment;
                if (currentFragment != null)
                {
                    StoreMapFragment mapFragment2 = mapActivity.mapFragment;
                    if (currentFragment == mapFragment2)
                    {
                        // The map fragment's keyword is cleared only when it is current; on the
                        // search screen, only the text box is emptied.
                        mapFragment2.setSearchKeyword("");
                        MapEventTracker.trackMapEvent(mapActivity.mapFragment.isMapVisible() ? 7 : 18);
                    }
                    else if (currentFragment == mapActivity.searchFragment)
                    {
                        MapEventTracker.trackMapEvent(25);
                    }
                }
                break;
            case 4:
                final MapActivity voiceActivity = activity;
                voiceActivity.searchEditText.requestFocus();
                // Uses the standard speech-recognition action and extras written as strings, with
                // 111 as the request code the activity's result handler receives. If no recognizer
                // is installed, the ActivityNotFoundException is ignored so the event is still
                // logged.
                final Intent intent2 = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent2.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent2.putExtra("android.speech.extra.PROMPT", voiceActivity.getString(R.string.speech_please));
                try
                {
                    voiceActivity.startActivityForResult(intent2, 111);
                }
                catch (ActivityNotFoundException ex) {}
                final Fragment currentFragment2 = voiceActivity.currentFragment;
                if (currentFragment2 == null)
                {
                    // Returns instead of breaking, with the same effect, since nothing follows the
                    // switch.
                    return;
                }
                final StoreMapFragment mapFragment3 = voiceActivity.mapFragment;
                if (currentFragment2 == mapFragment3)
                {
                    MapEventTracker.trackMapEvent(mapFragment3.isMapVisible() ? 8 : 19);
                }
                else if (currentFragment2 == voiceActivity.searchFragment)
                {
                    MapEventTracker.trackMapEvent(26);
                }
                break;
            default:
                mapFragment = activity.mapFragment;
                if (mapFragment != null && mapFragment.isVisible())
                {
                    boolean isVisible1 = mapFragment.isMapVisible();
                    mapFragment.setMapVisible(!mapFragment.isMapVisible());
                    // Unlike mode 0, this branch also refreshes the activity's toggle icon after
                    // switching.
                    MapActivity.updateToggleIcon(activity);
                    MapEventTracker.trackMapEvent(isVisible1 ? 9 : 20);
                }
                break;
        }
    }
}
