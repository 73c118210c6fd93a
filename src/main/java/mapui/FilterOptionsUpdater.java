/*
 * Applies newly loaded filter option lists to StoreMapFragment. It removes the "GetOptions" entry
 * from the loading helper's pending list and refreshes the loading indicator. It then fills the
 * store-type and area adapters and reselects the spinner entries whose codes match those already
 * in filterState.
 */
package mapui;

import app.model.NamedValue;
import app.model2.LoadingHelper;

import java.util.ArrayList;

public final class FilterOptionsUpdater
{
    public final StoreMapFragment fragment;

    public FilterOptionsUpdater(StoreMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void applyFilterOptions(ArrayList storeTypes, ArrayList areas)
    {
        StoreMapFragment fragment2 = this.fragment;
        LoadingHelper helper = fragment2.loadingHelper;
        ((ArrayList)helper.extra).remove("GetOptions");
        helper.updateVisibility();
        fragment2.storeTypeAdapter.setItems(storeTypes);
        fragment2.areaAdapter.setItems(areas);
        StoreMapFragment fragment = this.fragment;
        // Restore the previously chosen spinner selections
        int i;
        // "all" means no stored choice, so the spinner keeps its default. The scan has no break,
        // so if several entries share the code, the last setSelection wins.
        if (!fragment.filterState.icon.equals("all"))
        {
            i = 0;
            while (i < fragment.areaAdapter.items.size())
            {
                if (fragment.areaAdapter.getCodeAt(i).equals(fragment.filterState.icon))
                {
                    fragment.spStoreArea.setSelection(i);
                    if (fragment.hasSubArea)
                    {
                        fragment.areaRegionAdapter.setItems(((NamedValue) fragment.areaAdapter.items.get(i)).items);
                    }
                }
                i++;
            }
        }
        if (!fragment.filterState.title.equals("all"))
        {
            for (i = 0; i < fragment.storeTypeAdapter.items.size(); i++)
            {
                if (fragment.storeTypeAdapter.getCodeAt(i).equals(fragment.filterState.title))
                {
                    fragment.spStoreType.setSelection(i);
                }
            }
        }
    }
}
