/*
 * Holder for the setting row's title, content text, selectable image and background layout, stored
 * as the row's tag so getView can refill them on reuse without lookups.
 */
package com.pelvotec.mycall.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 封裝我的佈局控制項物件成為一個類別
 */
class CallBell900RegisteredAreaAdapter$SettingArea
{
    TextView callBellTitleText;
    TextView callBellContentText;
    ImageView callBellSelectSongImg;
    RelativeLayout layout;
    final CallBell900RegisteredAreaAdapter adapter;

    CallBell900RegisteredAreaAdapter$SettingArea(CallBell900RegisteredAreaAdapter adapter)
    {
        this.adapter = adapter;
    }
}
