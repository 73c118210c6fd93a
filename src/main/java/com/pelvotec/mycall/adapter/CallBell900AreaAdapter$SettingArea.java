/*
 * Holder for a checkbox row's label, checkbox and background layout, kept as the row's tag so
 * getView can reuse them when the row view is recycled.
 */
package com.pelvotec.mycall.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 封裝我的佈局控制項物件成為一個類別
 */
class CallBell900AreaAdapter$SettingArea
{
    TextView callBellText;
    CheckBox callBellCB;
    RelativeLayout settingArealayout;
    final CallBell900AreaAdapter adapter;

    CallBell900AreaAdapter$SettingArea(CallBell900AreaAdapter adapter)
    {
        this.adapter = adapter;
    }
}
