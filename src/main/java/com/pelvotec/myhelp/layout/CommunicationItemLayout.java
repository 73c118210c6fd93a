/*
 * Builds a fixed two-row summary item: a centred content block holding a date row and an opinion
 * row, plus an arrow image at the right edge. Each row has a coloured square icon, a title, a
 * 20-wide spacer and a content text. The constructor creates the outer layouts first, then calls
 * independentLine for row 0 and then row 1, because row 1 is positioned relative to row 0. The
 * content texts start with HardCodeWording.NULL_STRING, and the public arrays let other code reach
 * them afterwards.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class CommunicationItemLayout extends FreeLayout{
    public FreeLayout    pageLayout, contentLayout;
    /**
     * Each array has two slots, one per row. Index 0 is the date row and index 1 is the opinion
     * row, as the title choice in independentLine sets.
     */
    public FreeLayout[]   itemLayout    = new FreeLayout[2];
    public FreeLayout[]   iconLayout    = new FreeLayout[2];
    public ImageView[]    iconImage     = new ImageView[2];
    public FreeTextView[] titleText     = new FreeTextView[2];
    public View[]         offX          = new View[2];
    public FreeTextView[] contentText   = new FreeTextView[2];
    public ImageView      arrowImage;
    
    final int contentFontSize = 27;
    /**
     * contentHeight 120 holds both rows: the 15 top margin plus two 50-tall rows comes to 115,
     * leaving 5 below.
     */
    final int contentHeight = 120;
    final int contentWidth = 580;
    final int itemHeight = 50;
    public final int tabColor  = FETColor.MYHELP_TITLE_COLOR;
    
    public CommunicationItemLayout(Context context){
        super(context);
        setFreeLayoutFW();
        setPicSize(640,960);
        
        pageLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), 
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        contentLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(mContext),
                contentWidth, contentHeight, new int[] { CENTER_HORIZONTAL });
        
        arrowImage = (ImageView) pageLayout.addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 
                new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT});
        arrowImage.setImageResource(2130837508);
        
        // Only a right margin of 10 is set, so the arrow sits 10 in from the right edge and is
        // centred vertically in pageLayout.
        setMargin(arrowImage,0,0,10,0);
        
        //初始化上一条
        {
        	independentLine(0);
        }
        
        //初始化下一条
        {
        	independentLine(1);
        }
    }
    
    /**
     * Call it with 0 before 1. For i of 1 the row is placed BELOW itemLayout[0], which must
     * already exist. An index of 2 or more would run past the length-2 arrays.
     */
    private void independentLine(int i){
    	//创建一行，第二行位于第一行下方
        if(i==0){
            itemLayout[i] = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext),
                  LayoutParams.MATCH_PARENT, itemHeight);
            // Only the first row gets the 15 top margin; the second row is anchored directly below
            // it with none.
            setMargin(itemLayout[i], 0, 15, 0, 0);
        }else{
            itemLayout[i] = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext),
                  LayoutParams.MATCH_PARENT, itemHeight, itemLayout[i-1], new int[]{BELOW});
        }
        
        //每行的左边的标志
        iconLayout[i] = (FreeLayout) itemLayout[i].addFreeView(new FreeLayout(mContext),
                itemHeight-10, itemHeight, new int[] { ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP });
        
        //每行的左边的标志内部的彩块
        iconImage[i] = (ImageView) iconLayout[i].addFreeView(new ImageView(mContext), itemHeight-30,
                itemHeight-30, new int[]{CENTER_IN_PARENT});
        iconImage[i].setBackgroundColor(tabColor);
        
        //每行的标题
        titleText[i] = (FreeTextView) itemLayout[i].addFreeView(new FreeTextView(mContext),
                LayoutParams.WRAP_CONTENT, itemHeight, iconLayout[i],new int[]{RIGHT_OF});
        // The title depends on the row index: 0 shows the date title and 1 shows the
        // opinion-content title.
        setFreeText(titleText[i], 3, contentFontSize, FETColor.TEXTVIEW_COLOR,
                (i==0)?HardCodeWording.COMMUNICATION_DATE:HardCodeWording.COMMUNICATION_OPINION_CONTENT);
        
        //每行的标题与内容隔开的offX
        offX[i] = itemLayout[i].addFreeView(new View(mContext), 20, itemHeight,
                titleText[i],new int[]{RIGHT_OF});
        
        //每行的内容
        contentText[i] = (FreeTextView) itemLayout[i].addFreeView(new FreeTextView(mContext),
                LayoutParams.MATCH_PARENT, itemHeight,offX[i],new int[]{RIGHT_OF});
        
        // Only the opinion row gets END ellipsizing, so long opinion text ends in an ellipsis. The
        // setSingleLine call after this applies to both rows, so the date row is also single-line
        // but gets no ellipsize setting here.
        if(i==1){
        	contentText[i].setSingleLine(true);
        	contentText[i].setEllipsize(TextUtils.TruncateAt.END);
        }
        setFreeText(contentText[i], 3, contentFontSize, FETColor.TEXTVIEW_COLOR, HardCodeWording.NULL_STRING);
        contentText[i].setSingleLine();
    }
}
