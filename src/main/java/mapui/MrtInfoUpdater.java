/*
 * Stores the given list as the fragment's storeItems and rewrites each item's name in place,
 * replacing known transit system codes with localized strings from the fragment's resources.
 * Because the list object is stored before the loop, the fragment holds the renamed items.
 */
package mapui;

import app.model.ListItem;
import com.pelvotec.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MrtInfoUpdater
{
    public final StoreMapFragment fragment;

    public MrtInfoUpdater(StoreMapFragment fragment)
    {
        this.fragment = fragment;
    }
    public final void updateMrtSystemNames(ArrayList<ListItem> items)
    {
        this.fragment.storeItems = items;
        Iterator<ListItem> iterator = items.iterator();
        while (iterator.hasNext())
        {
            ListItem listItem = iterator.next();
            // Uppercased only for matching, so "krtc" and "KRTC" both map; names with no matching
            // code keep their text.
            String upperCase = listItem.name.toUpperCase();
            upperCase.getClass();
            // Replace MRT system codes with localized names
            switch (upperCase)
            {
                case "KRTC":
                    listItem.name = this.fragment.getString(R.string.txt_mrt_system_kaohsiung);
                    break;
                case "TYMC":
                    listItem.name = this.fragment.getString(R.string.txt_mrt_system_taoyuan);
                    break;
                case "TRTC":
                    listItem.name = this.fragment.getString(R.string.txt_mrt_system_taipei);
                    break;
            }
        }
    }
}
