/*
 * Holder for a description row's title, body text and background layout, attached as the row
 * view's tag so a recycled view reuses them without another lookup.
 */
package com.pelvotec.mycall.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 封裝我的佈局控制項物件成為一個類別
 */
class CallBell900RegisteredAreaAdapter$DescriptionArea
{
    TextView titleText;
    TextView descriptionText;
    RelativeLayout descriptionArealayout;
    final CallBell900RegisteredAreaAdapter adapter;

    CallBell900RegisteredAreaAdapter$DescriptionArea(CallBell900RegisteredAreaAdapter adapter)
    {
        this.adapter = adapter;
    }
}
