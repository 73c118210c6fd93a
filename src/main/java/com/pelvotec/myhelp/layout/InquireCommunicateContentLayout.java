/*
 * Builds a scrolling detail page in two stacked sections. The question section shows a label line
 * followed by date, location and opinion lines. The status section shows a label line followed by
 * state and result lines. Each section is a full-width band with its own background wrapping a
 * 580-wide centred column. Inside a column every line is placed BELOW the previous one with a
 * 10-unit top margin, and the column ends in a 20-tall spacer. Only the line titles are set here;
 * the public fields let other code reach each line afterwards.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.LineTextLayout;

public class InquireCommunicateContentLayout extends FreeLayout{
    public FreeLayout pageLayout, questionContentLayout,
                      communcationQuestionLayout, 
                      stateContentLayout, 
                      communcationStateLayout;
    /**
     * Holds only the latest spacer. It is first assigned the question column's bottom spacer and
     * then reassigned to the status column's, so after construction it refers to the status one.
     */
    private FreeLayout topBottomPaddingLayout;
    
    public LineTextLayout communcationQuestionLabelTextLayout, 
                          communcationDateTextLayout, 
                          communcationLocationTextLayout, 
                          communcationOpinionTextLayout,
                          communcationStateLabelTextLayout, 
                          communcationStateTextLayout, 
                          communcationResultTextLayout;
    final int contentWidth = 580;
    /**
     * Top margin applied to every line. The question column's four lines plus its 20-tall spacer
     * add 4 × 10 + 20 = 60 units beyond the lines' own heights; the status column adds 3 × 10 + 20
     * = 50.
     */
    final int lineMargin = 10;
    final int iconColor  = FETColor.MYHELP_TITLE_COLOR;
    final int textColor  = FETColor.TEXTVIEW_COLOR;
    final int bgColor1   = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
    final int bgColor2   = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
    
    public InquireCommunicateContentLayout(Context context) {
        super(context);
        setFreeLayoutFF();
        setBackgroundColor(bgColor2);
        
        // Both sections are added to pageLayout, the layout returned by addFreeScrollView, not to
        // this layout directly.
        pageLayout = addFreeScrollView(new FreeLayout(mContext), 
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        
        //问题
        questionContentLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(mContext), 
                LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP});
        
        // The question band uses bgColor2, the same as this layout's background, while the status
        // band below uses bgColor1.
        questionContentLayout.setBackgroundColor(bgColor2);
        
        {
            communcationQuestionLayout = (FreeLayout) questionContentLayout.addFreeView(new FreeLayout(mContext), 
                    contentWidth,LayoutParams.WRAP_CONTENT, 
                    new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
            
            
            // Label lines use the three-argument LineTextLayout constructor with iconColor. The
            // value lines below use the five-argument form with textColor.
            communcationQuestionLabelTextLayout =  (LineTextLayout) communcationQuestionLayout.addFreeView(
                    new LineTextLayout(mContext, iconColor, false),LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL });
            
            communcationQuestionLabelTextLayout.setTitleString(HardCodeWording.COMMUNICATION_PROBLEM_CONTENT);
            setMargin(communcationQuestionLabelTextLayout,0,lineMargin,0,0);
            
            // Date, opinion and state lines share the flag set (false, true, false), while
            // location and result share (true, false, false).
            communcationDateTextLayout =  (LineTextLayout) communcationQuestionLayout.addFreeView(
                    new LineTextLayout(mContext, textColor, false, true, false),
                    LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    communcationQuestionLabelTextLayout,new int[]{BELOW});
            
            communcationDateTextLayout.setTitleString(HardCodeWording.COMMUNICATION_DATE);
            setMargin(communcationDateTextLayout,0,lineMargin,0,0);
            
            // Each line is anchored to the line added just before it. Reordering or inserting
            // lines means updating the BELOW anchor of the line that follows.
            communcationLocationTextLayout =  (LineTextLayout) communcationQuestionLayout.addFreeView(
                    new LineTextLayout(mContext, textColor, true, false, false), 
                    LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    communcationDateTextLayout,new int[]{BELOW});
            
            communcationLocationTextLayout.setTitleString(HardCodeWording.COMMUNICATION_LOCATION);
            setMargin(communcationLocationTextLayout,0,lineMargin,0,0);
          
            communcationOpinionTextLayout =  (LineTextLayout) communcationQuestionLayout.addFreeView(
                    new LineTextLayout(mContext, textColor, false, true, false), 
                    LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    communcationLocationTextLayout,new int[]{BELOW});
            
            communcationOpinionTextLayout.setTitleString(HardCodeWording.COMMUNICATION_OPINION_CONTENT);
            setMargin(communcationOpinionTextLayout,0,lineMargin,0,0);
            
            // The 20-tall spacer under the opinion line gives the question column bottom padding
            // inside its WRAP_CONTENT parent.
            topBottomPaddingLayout = (FreeLayout) communcationQuestionLayout.addFreeView(new FreeLayout(mContext), 
                    LayoutParams.MATCH_PARENT,20, communcationOpinionTextLayout,new int[]{BELOW});
        }
        
        //状态
        stateContentLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(mContext), 
                LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,
                questionContentLayout, new int[]{BELOW});
            
        stateContentLayout.setBackgroundColor(bgColor1);
        
        {
            // Same 580-wide centred column as the question section, so lines in both sections
            // share the same width and horizontal position.
            communcationStateLayout = (FreeLayout) stateContentLayout.addFreeView(new FreeLayout(mContext), 
                    contentWidth,LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
            
            communcationStateLabelTextLayout =  (LineTextLayout) communcationStateLayout.addFreeView(
                    new LineTextLayout(mContext, iconColor, false), 
                    LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL });
            
            communcationStateLabelTextLayout.setTitleString(HardCodeWording.COMMUNICATION_PROBLEM_STATUS);
            setMargin(communcationStateLabelTextLayout,0,lineMargin,0,0);
            
            communcationStateTextLayout =  (LineTextLayout) communcationStateLayout.addFreeView(
                    new LineTextLayout(mContext, textColor, false, true, false), 
                    LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    communcationStateLabelTextLayout,new int[]{BELOW});
            
            communcationStateTextLayout.setTitleString(HardCodeWording.COMMUNICATION_PROCESS_STATUS);
            setMargin(communcationStateTextLayout,0,lineMargin,0,0);
            
            communcationResultTextLayout =  (LineTextLayout) communcationStateLayout.addFreeView(
                    new LineTextLayout(mContext, textColor, true, false, false),
                    LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 
                    communcationStateTextLayout,new int[]{BELOW});
            
            communcationResultTextLayout.setTitleString(HardCodeWording.COMMUNICATION_PROCESS_RESULT);
            setMargin(communcationResultTextLayout,0,lineMargin,0,0);
            
            // Bottom spacer for the status column, matching the question column's 20 units; the
            // earlier spacer remains in the question column.
            topBottomPaddingLayout = (FreeLayout) communcationStateLayout.addFreeView(new FreeLayout(mContext), 
                    LayoutParams.MATCH_PARENT,20, communcationResultTextLayout,new int[]{BELOW});
        }
    }
}
