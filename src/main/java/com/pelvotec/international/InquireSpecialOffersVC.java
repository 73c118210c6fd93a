/*
 * Supplies the entries for an inherited list screen. setFakeData fills listViewItems with simple
 * class names of screens, several of them defined in this package. setThemeColorAndGroup sets
 * group to 2.
 */
package com.pelvotec.international;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

//詢問/索取/申辦優惠資訊
public class InquireSpecialOffersVC extends ListViewActivity {

    public static final String TAG = "SubInternationalVC";


    @Override
    protected void setFakeData() { //假資料
        // A new list replaces any earlier one, so calling this again does not duplicate entries.
        listViewItems = new ArrayList<String>();
        listViewItems.add("VoiceMessageVC");
        listViewItems.add("DataSurfingByDayFreeVC");
        listViewItems.add("DataSurfingByDayChargeFreeVC");
        listViewItems.add("DataSurfingCountableSpecialOffersVC");
        listViewItems.add("InquireSpecialoffersbyCountryVC");
        listViewItems.add("InquireSpecialOffersbyApplyVC");
    }


    @Override
    protected void setThemeColorAndGroup() {
        group = 2;


    }


}
