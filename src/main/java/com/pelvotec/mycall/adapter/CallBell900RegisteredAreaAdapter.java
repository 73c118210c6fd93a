/*
 * Feeds a list made of a current-setting row and description rows from parallel contents and types
 * arrays, where type 1 selects the setting layout and any other value selects the description
 * layout. The hosting Context must implement the image-click callback; tapping the setting row's
 * image reaches it through a listener that calls linkRBT. getView builds each row view and its
 * holder once, keeps the holder in the view's tag and reuses it when the list recycles the view.
 * It then fills in texts, colours and alternating background shades. The last two description rows
 * receive fixed titles.
 */
package com.pelvotec.mycall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.R;

public class CallBell900RegisteredAreaAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private String[] contents;  //adapter內容初始化
    private int[] types;
    private final int SETTING_LAYOUT = 1;
    private final int DESCRIPTION_LAYOUT = 2;

    /**
     * Package-visible so the image click listener can reach it; it is the same object as the
     * constructor's Context.
     */
    CallBell900RegisteredAreaAdapter$ImgClickCallBack imgClickCallBack;

    public CallBell900RegisteredAreaAdapter(Context context, String[] istrList, int[] intList) {
        super();
        // The Context has to implement the callback, otherwise this cast throws ClassCastException
        // during construction.
        this.imgClickCallBack = (CallBell900RegisteredAreaAdapter$ImgClickCallBack) context;
        layoutInflater = LayoutInflater.from(context);  //取得佈局管理器layoutInflater的對象。
        this.contents = istrList;
        this.types = intList;
    }

    /**
     * @功能：平分設定區塊的背景間格顏色
     */ 
    private void checkLayoutColor(RelativeLayout layout, int i) {
        // Even positions are darker and odd ones lighter: position 2 gets #666666 and position 5
        // gets #CCCCCC.
        if((i%2) == 0){
            layout.setBackgroundColor(Color.parseColor("#666666"));
        }else{
            layout.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }
    }

    /* 覆寫方法，回傳資料的數量。 */
    @Override
    public int getCount() {
        return contents.length;
    }

    /* 覆寫方法，回傳指定位置的資料。 */
    @Override
    public Object getItem(int position) {
        // Returns the row's text; a position outside contents throws
        // ArrayIndexOutOfBoundsException.
        return contents[position];
    }

    /* 覆寫方法，回傳指定資料的ID號碼。 */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* 覆寫方法，讓我們重新定義什麼時候需要攥寫新的項目資料，什麼時候又需要重複指定資料。*/
    @Override
    public int getItemViewType(int position) {
        // For types {1, 2, 2}, position 0 uses the setting layout and positions 1 and 2 use the
        // description layout; any value other than 1 counts as description.
        if (types[position] == SETTING_LAYOUT){
            return SETTING_LAYOUT;
        }
        else
        {
            return DESCRIPTION_LAYOUT;
        }
    }

    /* 覆寫方法，布置項目的畫面資訊與資料。*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CallBell900RegisteredAreaAdapter$SettingArea settingAreaController = null;
        CallBell900RegisteredAreaAdapter$DescriptionArea descriptionAreaController = null;

        View view = null;
        int layoutType = getItemViewType(position);

        if (convertView == null) {  //佈局管理器。

            // This first inflation serves as the setting row's view; the description case replaces
            // it with its own layout.
            view = layoutInflater.inflate(R.layout.activity_900_registered_area1_item, null);

            switch (layoutType) {

                case SETTING_LAYOUT:  //設定區塊

                    convertView = view;  //使用res/layout／activity_900_registered_area1_item.xml

                    settingAreaController = new CallBell900RegisteredAreaAdapter$SettingArea(this);
                    settingAreaController.callBellTitleText = (TextView) convertView.findViewById(R.id.call_bell_title_tv);  //目前設定
                    settingAreaController.callBellContentText = (TextView) convertView.findViewById(R.id.call_bell_content_tv);  //顯示播放歌曲名
                    settingAreaController.callBellSelectSongImg = (ImageView) convertView.findViewById(R.id.call_bell_select_song_imgv);  //選歌鈕
                    settingAreaController.layout = (RelativeLayout) convertView.findViewById(R.id.setting_area_layout);  //設定區塊layout

                    // The listener does not depend on position, so it is attached once here and
                    // stays with the view through recycling.
                    CallBell900RegisteredAreaAdapter$OnImgClickListener imgClickEvent = new CallBell900RegisteredAreaAdapter$OnImgClickListener(this);
                    settingAreaController.callBellSelectSongImg.setOnClickListener(imgClickEvent);
                    convertView.setTag(settingAreaController);


                    break;

                case DESCRIPTION_LAYOUT:  //描述區塊

                    view = layoutInflater.inflate(R.layout.activity_900_area2_item, null);

                    convertView = view;  //使用res/layout／activity_900_area2_item.xml
                    descriptionAreaController = new CallBell900RegisteredAreaAdapter$DescriptionArea(this);
                    descriptionAreaController.titleText = (TextView) convertView.findViewById(R.id.description_title_tv);  //標籤：貼心小叮嚀、服務說明
                    descriptionAreaController.descriptionText = (TextView) convertView.findViewById(R.id.description_text_tv);  //內容：貼心小叮嚀、服務說明內容
                    descriptionAreaController.descriptionArealayout = (RelativeLayout) convertView.findViewById(R.id.setting_area_layout);  //文字區塊layout

                    convertView.setTag(descriptionAreaController);

                    break;

                default:

                    convertView = view;
                    break;

            }  //End SWITCH

        }  //End IF
        else {
            // Recycled views come from rows of the same view type, so the tag is cast to the
            // holder that matches layoutType.
            switch (layoutType) {
                case SETTING_LAYOUT:

                    settingAreaController = (CallBell900RegisteredAreaAdapter$SettingArea) convertView.getTag();

                    break;

                case DESCRIPTION_LAYOUT:

                    descriptionAreaController = (CallBell900RegisteredAreaAdapter$DescriptionArea) convertView.getTag();

                    break;
            }  //End SWITCH
        }  //End ELSE


        switch (layoutType) {
            case SETTING_LAYOUT:  //設定區塊Layout

                // The title is fixed; only the content line comes from contents.
                settingAreaController.callBellTitleText.setText("目前設定");  //來電答鈴標題
                settingAreaController.callBellTitleText.setTextSize(20);  //來電答鈴標題大小
                settingAreaController.callBellTitleText.setTextColor(Color.BLACK);  //BlackR/G/B字體顏色
                settingAreaController.callBellContentText.setText(contents[position]);  //顯示內容
                settingAreaController.callBellContentText.setTextSize(20);  //adapter顯示內容大小
                settingAreaController.callBellContentText.setTextColor(Color.BLACK);  //adapter字體顏色
                checkLayoutColor(settingAreaController.layout, position);

                break;

            case DESCRIPTION_LAYOUT:

                // With 4 entries, position 3 gets the first title and position 2 the second; any
                // other description row keeps the title text it already had.
                if(position == contents.length-1)  //貼心小叮嚀
                {
                    descriptionAreaController.titleText.setText("貼心小叮嚀");
                }
                else if(position == contents.length-2) //服務說明
                {
                    descriptionAreaController.titleText.setText("服務說明");
                }

                descriptionAreaController.titleText.setTextColor(Color.BLACK);  //上方標籤為黑色
                descriptionAreaController.descriptionText.setText(contents[position]);  //下方為說明
                // Unlike the title, the description body is set to size 20 here.
                descriptionAreaController.descriptionText.setTextSize(20);
                descriptionAreaController.descriptionText.setTextColor(Color.BLACK);  //下方字體為黑色
                checkLayoutColor(descriptionAreaController.descriptionArealayout, position);  //描述區塊背景間格顏色
                break;

        }  //End SWITCH

        // Returns the new or recycled view after it has been filled in for this position.
        return convertView;
    }
    //End getView()

    @Override
    public int getViewTypeCount() {
        // View types 1 and 2 must be below this count, whatever the number of entries.
        return DESCRIPTION_LAYOUT + 1;
    }

}
