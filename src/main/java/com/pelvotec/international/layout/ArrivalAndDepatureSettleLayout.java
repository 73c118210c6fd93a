/*
 * Builds a page with a ListView whose footer is an arrow-style ArrivalAndDepatureItemLayout row
 * showing the customer-setting text. The constructor creates both the list and the footer.
 * setDescAndRemindMessage then adds a DescAndRemindLayout anchored below the list, so it depends
 * on itemListView, which the constructor always sets.
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

public class ArrivalAndDepatureSettleLayout extends FreeLayout implements ISetMessage {

    final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;

    public ArrivalAndDepatureItemLayout customerSettingLayout;
    public ListView itemListView;
    public ArrivalAndDepatureSettleLayout(Context context , int style) {
        super(context);


        this.setFreeLayoutFF();

        this.setBackgroundColor(bgColor1);

        this.itemListView = (ListView) this.addFreeView( new ListView( context ) , -1 , -2);
        // Turns off the list's scrolling cache and applies a selector drawable read from a fixed
        // resource id.
        this.itemListView.setScrollingCacheEnabled(false);
        this.itemListView.setSelected(false);
        this.itemListView.setSelector(context.getResources().getDrawable(2130838052));
        this.itemListView.setDividerHeight(0);

        // hasBtg is false, so this footer row shows the arrow image and its btnLayout is null.
        this.customerSettingLayout = new ArrivalAndDepatureItemLayout( mContext , style , false );
        // A list footer needs AbsListView layout params; -1 and -2 make it as wide as the list and
        // as tall as its content.
        this.customerSettingLayout.setLayoutParams( new AbsListView.LayoutParams(-1 , -2) );

        this.customerSettingLayout.setItemText( HardCodeWording.CUSTOMER_SETTING );
        // The footer is added in the constructor, so it is already in place before any caller
        // attaches an adapter.
        this.itemListView.addFooterView( this.customerSettingLayout );

    }

    @Override
    public void setDescAndRemindMessage(String desc , String remind , WebViewClient descClient , WebViewClient remindClient)
    {
        // Each call adds a new DescAndRemindLayout anchored below itemListView and then passes it
        // the texts and the two WebViewClients.
        DescAndRemindLayout tmpDescAndRemind = (DescAndRemindLayout) this.addFreeView( new DescAndRemindLayout( mContext) ,
                -1 , -2 , this.itemListView , new int[]{3});
        tmpDescAndRemind.setDescAndRemind( desc , remind , descClient , remindClient );

    }
}
