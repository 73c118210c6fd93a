/*
 * Supplies the entries for an inherited list screen. setFakeData fills listViewItems with seven
 * simple class names of screens, some of them lists defined in this package. setThemeColorAndGroup
 * sets group to 2.
 */
package com.pelvotec.international;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

//漫遊設定
public class RoamingListVC extends ListViewActivity {

    public static final  String TAG = "RoamingListVC";



    @Override
    protected void setFakeData() { //假資料
        // Each call builds a new list, replacing any earlier entries rather than adding to them.
        listViewItems = new ArrayList<String>();
        listViewItems.add("RoamingServiceListVC");
        listViewItems.add("InternationalRoamingLookintoVC");
        listViewItems.add("SwitchInternationRoamingVC");
        listViewItems.add("ArrivalAndDepatureListVC");
        listViewItems.add("InquireSpecialOffersVC");
        listViewItems.add("WiFiDataRoamingListVC");
        listViewItems.add("RoamChargeDetailListVC");
    }


    @Override
    protected void setThemeColorAndGroup() {
        group = 2;


    }


}
