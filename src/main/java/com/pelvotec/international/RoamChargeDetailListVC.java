/*
 * Supplies the entries for an inherited list screen: setFakeData fills listViewItems with simple
 * class names of screens, and setThemeColorAndGroup sets group to 2.
 */
package com.pelvotec.international;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

//漫遊費率說明
public class RoamChargeDetailListVC extends ListViewActivity {
    public static final  String TAG = "RoamChargeDetailListVC";



    @Override
    protected void setFakeData() { //假資料
        // A fresh list on each call, so entries never pile up.
        listViewItems = new ArrayList<String>();
        listViewItems.add("CallPhoneAbroadVC");
        listViewItems.add("AnswerPhoneAbroadVC");
        listViewItems.add("SendMessageAbroadVC");
        listViewItems.add("DataSurfingAbroadVC");
    }


    @Override
    protected void setThemeColorAndGroup() {
        group = 2;


    }


}
