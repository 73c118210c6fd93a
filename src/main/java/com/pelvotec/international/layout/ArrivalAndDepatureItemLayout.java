/*
 * Builds one list row: a fixed-size container with a LineTextLayout title on one side and, on the
 * other, either a coloured submit button (icon plus label) or a single arrow image. The
 * constructor's hasBtg flag picks which of the two is built. For arrow rows btnLayout stays null,
 * so callers that use the public btnLayout must check for null first. setItemText only forwards to
 * the title layout, which every constructor path creates.
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.LineTextLayout;
import com.pelvotec.utils.Tool;

public class ArrivalAndDepatureItemLayout extends FreeLayout {

    public FreeLayout itemLayout;
    private LineTextLayout itemTextLayout = null;
    public FreeLayout btnLayout = null;
    private FreeLayout btnContentLayout;
    private ImageView btnImage;
    private TextView btnTextView;
    private ImageView arrowImage;

    /**
     * Sizes passed to addFreeView when the row is built. Field initializers run before the
     * constructor body, so these values are in place when it reads them; changing them later does
     * not resize a row that is already built.
     */
    private int contentWidth = 580;
    private int contentHeight = 100;

    private int btnWidth = 120;
    private int btnHeight = 50;
    private int btnTextSize = 22;

    public ArrivalAndDepatureItemLayout(Context context , int style , boolean hasBtg) {
        super(context);

        this.setFreeLayoutFW();

        this.itemLayout = (FreeLayout) addFreeView( new FreeLayout(mContext), contentWidth , contentHeight , new int[]{13} );

        this.itemTextLayout = (LineTextLayout) itemLayout.addFreeView( new LineTextLayout(mContext, style, false), -1 , -2 , new int[]{15, 9});

        // Exactly one trailing element is created: the button group when hasBtg is true, otherwise
        // the arrow image.
        if (hasBtg) {
            this.btnLayout = (FreeLayout) this.itemLayout.addFreeView(new FreeLayout(context), btnWidth, btnHeight, new int[]{15, 11});
            this.btnLayout.setBackgroundColor(FETColor.BTN_COLOR);

            // The inner content layout groups the icon and label so that both are positioned
            // together inside the button.
            this.btnContentLayout = (FreeLayout) this.btnLayout.addFreeView(new FreeLayout(context), -2, -2, new int[]{13});

            this.btnImage = (ImageView) this.btnContentLayout.addFreeView(new ImageView(mContext), 24, 16, new int[]{9, 15});
            this.btnImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837535));

            // The label is anchored to btnImage, so the icon must be added first; setMargin then
            // adds a further offset between the two.
            this.btnTextView = (TextView) this.btnContentLayout.addFreeView(new TextView(context), -2, -2, new int[]{15}, this.btnImage, new int[]{1});
            this.setFreeText( this.btnTextView, Gravity.CENTER, this.btnTextSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.SUBMIT);
            this.setMargin( this.btnTextView , 8, 0, 0, 0);
        } else {
            arrowImage = (ImageView) this.itemLayout.addFreeView(new ImageView(context), 26, 46, new int[]{15, 11});
            this.arrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837509));
        }

    }

    /**
     * Forwards the text to the title layout. It works for both row kinds, because the title is
     * built before the hasBtg branch.
     */
    public void setItemText( String textString )
    {
        this.itemTextLayout.setTitleString( textString );
    }
}
