/*
 * Supplies the entries for an inherited list screen. setFakeData fills listViewItems with simple
 * class names of screens, several defined in this package, and setThemeColorAndGroup sets group to
 * 2.
 */
package com.pelvotec.international;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

//漫遊服務
public class RoamingServiceListVC extends ListViewActivity {

    public static final  String TAG = "RoamingServiceListVC";



    @Override
    protected void setFakeData() { //假資料
        // A new list each call, so repeated calls do not duplicate entries.
        listViewItems = new ArrayList<String>();
        listViewItems.add("RoamingServiceDetailVC");
        listViewItems.add("ChooseRoamNetVC");
        listViewItems.add("CallAndAnswerPhoneMailVC");
        listViewItems.add("DataOverNetVC");
        listViewItems.add("SendMessageVC");
        listViewItems.add("RentServiceVC");
    }


    @Override
    protected void setThemeColorAndGroup() {
        group = 2;


    }

}
