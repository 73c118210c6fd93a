/*
 * Builds a page with a 640x320 header image above a full-width ListView with no dividers. The list
 * is anchored below the image. setImageView replaces the image's drawable, and hideImageView
 * removes the image from the layout entirely.
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.utils.Tool;

public class ListViewLayout extends FreeLayout {

    public ListView listView;
    private ImageView imageView;

    public ListViewLayout(Context context) {
        super(context);

        this.setFreeLayoutFF();
        this.setPicSize(640, 960);
        this.setBackgroundColor( FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR );

        this.imageView = (ImageView) this.addFreeView(new ImageView(mContext) , 640 , 320);
        this.imageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837504));

        this.listView = (ListView) addFreeView(new ListView(context),
                -1 , -2 , this.imageView , new int[]{3});
        listView.setDividerHeight(0);

    }

    /**
     * GONE, unlike INVISIBLE, frees the image's space.
     */
    public void hideImageView()
    {
        this.imageView.setVisibility( View.GONE );
    }

    /**
     * drawableID is a resource id that Tool.readDrawable resolves. It replaces the background set
     * in the constructor.
     */
    public void setImageView( int drawableID)
    {
        this.imageView.setBackgroundDrawable( Tool.readDrawable( mContext , drawableID ));
    }

}
