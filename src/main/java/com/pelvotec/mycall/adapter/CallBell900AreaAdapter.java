/*
 * Feeds a list of checkbox rows and description rows from two parallel arrays: contents gives each
 * row's text and types picks its layout, 1 for a checkbox row and any other value for a
 * description row. getView inflates a layout and its holder the first time a row view is built,
 * stores the holder as the view's tag, and reads the holder back from the tag when the view is
 * reused. It then fills in text, colours and a click listener, and shades each row dark or light
 * by even or odd position. The last two description rows get fixed titles.
 */
package com.pelvotec.mycall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.R;

/**
 * 900設定選單 - 來電答鈴 adapter
 */
public class CallBell900AreaAdapter extends BaseAdapter {

    /**
     * Package-visible so each row's click listener can build Toasts with it.
     */
    Context myContext;
    private LayoutInflater layoutInflater;

    /**
     * Row texts; its length is the row count, and types must have at least as many entries.
     */
    private String[] contents;  //adapter內容初始化
    private int[] types;
    /**
     * Only the value 1 in types selects this layout; every other value falls through to the
     * description layout.
     */
    private final int CHECK_BOX_LAYOUT = 1;  //開啟佈局layout
    private final int DESCRIPTION_LAYOUT = 2;

    public CallBell900AreaAdapter(Context context, String[] istrList, int[] intList) {
        super();
        this.myContext = context;
        layoutInflater = LayoutInflater.from(context);  //取得佈局管理器layoutInflater的對象。
        this.contents = istrList;
        this.types = intList;
    }

    /**
     * 呼叫設定區塊的背景間格顏色
     * @param layout
     * @param i
     */
    private void checkLayoutColor(RelativeLayout layout, int i) {
        // Even positions get the darker grey and odd ones the lighter, so position 3 gives
        // #CCCCCC.
        if((i%2) == 0){
            layout.setBackgroundColor(Color.parseColor("#666666"));
        }else {
            layout.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * 覆寫方法，回傳資料的數量。
     */
    @Override
    public int getCount() {
        return contents.length;
    }

    /**
     * 覆寫方法，回傳指定位置的資料
     */
    @Override
    public Object getItem(int position) {
        return contents[position];
    }

    /**
     * 覆寫方法，回傳指定資料的ID號碼。
     */
    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so IDs follow row order rather than the content.
        return position;
    }

    /**
     * 覆寫方法，讓我們重新定義什麼時候需要攥寫新的項目資料，什麼時候又需要重複指定資料。
     */
    @Override
    public int getItemViewType(int position) {
        // For types {1, 2, 7}, positions 0, 1 and 2 map to 1, 2 and 2.
        if (types[position] == CHECK_BOX_LAYOUT){
            return CHECK_BOX_LAYOUT;
        }
        else
        {
            return DESCRIPTION_LAYOUT;
        }
    }

    /**
     * 覆寫方法，布置項目的畫面資訊與資料。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CallBell900AreaAdapter$SettingArea settingAreaController = null;
        CallBell900AreaAdapter$DescriptionArea descriptionAreacontroller = null;

        View view = null;
        int layoutType = getItemViewType(position);

        // With no reusable view, inflate the layout for this row type, look up its child views
        // once and keep them in a holder attached as the tag.
        if (convertView == null) {  //佈局管理器。

            view = layoutInflater.inflate(R.layout.activity_900_area1_item, null);

            switch (layoutType) {
                case CHECK_BOX_LAYOUT:  //設定區塊

                    convertView = layoutInflater.inflate(R.layout.activity_900_area1_item, null);  //使用res/layout／activity_900_area1_item.xml
                    
                    settingAreaController = new CallBell900AreaAdapter$SettingArea(this);
                    settingAreaController.callBellText = (TextView) convertView.findViewById(R.id.call_bell_tv);  //電話答鈴文字
                    settingAreaController.callBellCB = (CheckBox) convertView.findViewById(R.id.call_bell_cb);  //電話答鈴 CheckBox
                    settingAreaController.settingArealayout = (RelativeLayout) convertView.findViewById(R.id.setting_area_layout);  //設定區塊layout

                    convertView.setTag(settingAreaController);

                    break;

                case DESCRIPTION_LAYOUT:  //文字區塊

                    view = layoutInflater.inflate(R.layout.activity_900_area2_item, null);

                    convertView = view;  //使用res/layout／activity_900_area2_item.xml
                    descriptionAreacontroller = new CallBell900AreaAdapter$DescriptionArea(this);
                    descriptionAreacontroller.titleText = (TextView) convertView.findViewById(R.id.description_title_tv);  //貼心小叮嚀、服務說明
                    descriptionAreacontroller.descriptionText = (TextView) convertView.findViewById(R.id.description_text_tv);  //貼心小叮嚀、服務說明內容
                    descriptionAreacontroller.descriptionArealayout = (RelativeLayout) convertView.findViewById(R.id.setting_area_layout);  //文字區塊layout

                    convertView.setTag(descriptionAreacontroller);

                    break;

                default:
                    convertView = view;
                    break;

            }  //End SWITCH
        }  //End IF
        else {
            // The list hands back only a view from a row of the same view type, so its tag holds
            // the holder type that matches layoutType.
            switch (layoutType) {
                case CHECK_BOX_LAYOUT:

                    settingAreaController = (CallBell900AreaAdapter$SettingArea) convertView.getTag();

                    break;

                case DESCRIPTION_LAYOUT:

                    descriptionAreacontroller = (CallBell900AreaAdapter$DescriptionArea) convertView.getTag();

                    break;
            }  //End SWITCH
        }  //End ELSE


        switch (layoutType) {
            case CHECK_BOX_LAYOUT:  //設定區塊Layout

                settingAreaController.callBellText.setText(contents[position]);  //顯示內容
                settingAreaController.callBellText.setTextSize(20);  //adapter顯示內容大小
                settingAreaController.callBellText.setTextColor(Color.BLACK);  //adapter字體顏色
                // A new listener is set on every bind so the captured position matches the row now
                // shown, even when the view was recycled from another position.
                settingAreaController.callBellCB.setOnClickListener(new CallBell900AreaAdapter$OnCheck(this, position));  //checkBox點選監聽
                checkLayoutColor(settingAreaController.settingArealayout, position);
                break;

            case DESCRIPTION_LAYOUT:

                // Titles are chosen by distance from the end: with 5 entries, position 4 gets the
                // first title and position 3 the second, and other positions leave the title text
                // as it is.
                if(position == contents.length-1)  //貼心小叮嚀
                {
                    descriptionAreacontroller.titleText.setText("貼心小叮嚀");
                }
                else if(position == contents.length-2) //服務說明
                {
                    descriptionAreacontroller.titleText.setText("服務說明");
                }

                descriptionAreacontroller.titleText.setTextColor(Color.BLACK);  //上方標籤為黑色
                descriptionAreacontroller.descriptionText.setText(contents[position]);  //下方為說明
                descriptionAreacontroller.descriptionText.setTextColor(Color.BLACK);  //下方字體為黑色
                checkLayoutColor(descriptionAreacontroller.descriptionArealayout, position);  //區塊背景間格顏色
                break;

        }  //End SWITCH

        // Returns the view built or recycled above, now filled in for this position.
        return convertView;
    }
    //End getView()

    /* 覆寫方法，回傳型態計數。 */
    @Override
    public int getViewTypeCount() {
        return this.contents.length;
    }

}
