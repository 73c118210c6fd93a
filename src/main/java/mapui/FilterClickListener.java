/*
 * Handles two click actions on StoreMapFragment, chosen by mode. Mode 0 forwards the click to the
 * bottom sheet and then updates the mode icon and label. Any other mode opens
 * FilterStoreListActivity with the current filter state and logs an event.
 */
package mapui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.map.MapEventTracker;
import com.peltarel.mapsdk.fridaywallet.FilterStoreListActivity;
import com.pelvotec.R;

import java.util.ArrayList;

public final class FilterClickListener implements View.OnClickListener
{
    public final int mode;
    public final StoreMapFragment fragment;

    public FilterClickListener(StoreMapFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        final StoreMapFragment fragment = this.fragment;
        switch (mode)
        {
            case 0:
                if (fragment.bottomSheet != null)
                {
                    fragment.bottomSheet.onClick(v);
                }
                // Checked after the bottom sheet call, so any change that call makes to map
                // visibility shows in the icon and text.
                if (fragment.isMapVisible())
                {
                    fragment.ivMode.setImageResource(R.drawable.icon_group);
                    fragment.tvMode.setText(fragment.getString(R.string.txt_mode_map));
                }
                else
                {
                    fragment.ivMode.setImageResource(R.drawable.icon_list);
                    fragment.tvMode.setText(fragment.getString(R.string.txt_mode_list));
                }
                break;
            default:
                Intent intent = new Intent(fragment.getActivity(), FilterStoreListActivity.class);
                Bundle extras = new Bundle();
                // The extras carry the current filter values to the filter screen; the points
                // collection is copied into a new ArrayList because putStringArrayList takes that
                // type.
                extras.putBoolean("bk-promoting-all", fragment.filterState.visible);
                extras.putStringArrayList("bk-checked_payments", new ArrayList<String>(fragment.filterState.points));
                intent.putExtras(extras);
                // Request code 101 lets the fragment's result handler recognise the reply from
                // this screen.
                fragment.startActivityForResult(intent, 101);
                // Logs event 2 when the map is showing and 14 when the list is.
                MapEventTracker.trackMapEvent(fragment.isMapVisible() ? 2 : 14);
                break;
        }
    }
}
