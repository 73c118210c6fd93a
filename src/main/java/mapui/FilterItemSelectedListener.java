/*
 * Reacts to selections in three filter spinners on StoreMapFragment, with each instance bound to
 * one spinner by mode: 0 sets the store type, 1 the area, and any other value the sub-area. Each
 * branch writes the chosen code into filterState and calls refreshMapData only when the code
 * differs from the stored one, so re-selecting the active entry causes no reload. Changing the
 * area also clears origin and palette and refills the sub-area spinner from that area's nested
 * items.
 */
package mapui;

import android.view.View;
import android.widget.AdapterView;

import app.map.MapEventTracker;
import app.model.NamedValue;

public final class FilterItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    public final int mode;
    public final StoreMapFragment fragment;

    public FilterItemSelectedListener(StoreMapFragment fragment, int index)
    {
        this.mode = index;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        StoreMapFragment fragment;
        switch (mode)
        {
            case 0:
                fragment = this.fragment;
                // The equality check skips the reload and the event whenever the selected code is
                // already the active one, including selections set from code.
                if (!fragment.filterState.title.equals(fragment.storeTypeAdapter.getCodeAt(position)))
                {
                    fragment.filterState.title = fragment.storeTypeAdapter.getCodeAt(position);
                    fragment.refreshMapData();
                    MapEventTracker.trackMapEvent(fragment.isMapVisible() ? 0 : 12, "ID", fragment.filterState.title);
                }
                break;
            case 1:
                fragment = this.fragment;
                if (!fragment.filterState.icon.equals(fragment.areaAdapter.getCodeAt(position)))
                {
                    fragment.filterState.icon = fragment.areaAdapter.getCodeAt(position);
                    // Position 0 is the adapter's first entry. Choosing any other area drops
                    // origin and palette; for example, picking position 3 while origin is set
                    // leaves both null.
                    if (position != 0 && fragment.filterState.origin != null)
                    {
                        fragment.filterState.origin = null;
                        fragment.filterState.palette = null;
                    }
                    if (fragment.hasSubArea)
                    {
                        // Reload the sub-area spinner for the chosen area
                        fragment.filterState.color = "";
                        fragment.areaRegionAdapter.setItems(((NamedValue) fragment.areaAdapter.items.get(position)).items);
                        fragment.spStoreAreaRegion.setSelection(0);
                        if (fragment.areaRegionAdapter.items.size() > 0)
                        {
                            fragment.spStoreAreaRegion.setEnabled(true);
                        }
                        else
                        {
                            fragment.spStoreAreaRegion.setEnabled(false);
                        }
                    }
                    fragment.refreshMapData();
                    // Logs event 1 when the map is showing and 13 when the list is.
                    MapEventTracker.trackMapEvent(!fragment.isMapVisible() ? 13 : 1, "ID", fragment.filterState.icon);
                }
                break;
            default:
                fragment = this.fragment;
                if (!fragment.filterState.color.equals(fragment.areaRegionAdapter.getCodeAt(position)))
                {
                    fragment.filterState.color = fragment.areaRegionAdapter.getCodeAt(position);
                    fragment.refreshMapData();
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
        StoreMapFragment fragment;
        switch(this.mode)
        {
            case 0:
                fragment = this.fragment;
                // With nothing selected, store type and area fall back to "all", the value
                // FilterOptionsUpdater treats as no stored choice; the sub-area spinner (default
                // mode) does nothing here.
                if (!fragment.filterState.title.equals("all"))
                {
                    fragment.filterState.title = "all";
                    fragment.refreshMapData();
                }
                break;
            case 1:
                fragment = this.fragment;
                if (!fragment.filterState.icon.equals("all"))
                {
                    fragment.filterState.icon = "all";
                    fragment.refreshMapData();
                }
                break;
            default:
                break;
        }
    }
}
