/*
 * Builds a screen with a 640x320 header image inside a 640-wide top container and a ListView
 * placed relative to that image. setPicSize(640, 960) is called before any view is added, which
 * matches the 640-based sizes used below.
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.utils.Tool;

public class ArrivalAndDepatureListVCLayout extends FreeLayout {

    public FreeLayout topLayout;
    public ImageView imageView;
    public ListView listView;

    public ArrivalAndDepatureListVCLayout(Context context) {
        super(context);


        this.setFreeLayoutFF();	this.setPicSize(640, 960);

        addFreeScrollView( new FreeLayout(context) , -1 , -1 );

        this.topLayout = (FreeLayout) this.addFreeView( new FreeLayout( mContext ) ,
                640 , -2 , new int[]{14});
        this.imageView = (ImageView) this.topLayout.addFreeView( new ImageView(mContext) , 640 , 320);
        this.imageView.setBackgroundDrawable( Tool.readDrawable(mContext, 2130837504));

        this.listView = (ListView) this.topLayout.addFreeView(new ListView(context) , -2 , -2 ,
                this.imageView , new int[]{3});
        // A divider height of 0 removes the gap ListView would otherwise draw between rows.
        listView.setDividerHeight(0);

    }

}
