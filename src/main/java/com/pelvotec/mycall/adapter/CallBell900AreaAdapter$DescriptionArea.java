/*
 * Holder for a description row's title, body text and background layout, stored as the row view's
 * tag so a recycled row skips repeated findViewById lookups.
 */
package com.pelvotec.mycall.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 封裝我的佈局控制項物件成為一個類別
 */
class CallBell900AreaAdapter$DescriptionArea
{
    TextView titleText;
    TextView descriptionText;
    RelativeLayout descriptionArealayout;
    final CallBell900AreaAdapter adapter;

    CallBell900AreaAdapter$DescriptionArea(CallBell900AreaAdapter adapter)
    {
        this.adapter = adapter;
    }
}
