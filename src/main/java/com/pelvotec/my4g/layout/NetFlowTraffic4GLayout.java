/*
 * Builds a scrolling screen of usage rows. The constructor sets up a vertical column inside a
 * scroll view. Callers then append rows with addItem, whose type code 0 to 6 picks the row style,
 * and append description blocks with setDescAndRemindMessage. The amounts, the bar width and the
 * bar resource live in fields that the setters fill and that addItem reads while it builds type 2,
 * 4 and 5 rows. So the setters must run before those rows are added, and calling them later does
 * not change rows already built. Type 3 and type 6 rows keep their button and header views in
 * public fields for the caller to use.
 */
package com.pelvotec.my4g.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETOneLineLayout;
import com.pelvotec.utils.Tool;

public class NetFlowTraffic4GLayout extends FreeLayout implements ISetMessage{
	
	/**
	 * mainLayout is the vertical column inside the scroll view, and setDescAndRemindMessage
	 * appends to it. subMainLayout is built in the constructor but not placed in it;
	 * isDetailVisable shows or hides it.
	 */
	public LinearLayout subMainLayout,mainLayout;
	
	public FETOneLineLayout detailText,detailTextView;
	
	/**
	 * These detail views are assigned only when addItem builds a type 6 row. They stay null until
	 * then, and each later type 6 row replaces them, so they always point at the newest header.
	 */
	public FreeLayout detailLayout,detailAreaLayout,detailSpinnerLayout;
	
	public ImageView detailImageView,detailOpenCloseImageView;
	
	public FreeTextView detailSpinnerTextView;
	
	public FreeLayout scrollLayout;
	
	/**
	 * addItem reads these when it builds type 2, 4 and 5 rows, joining each amount with its unit;
	 * for example "1.5" and "GB" give "1.5GB". A field that was never set is null, and Java string
	 * joining then produces text such as "nullGB".
	 */
	public String available_vloume,unit_vloume,unused_vloume,offer_expiration_date;
	
	/**
	 * barpPercent is the fill width, already scaled by setPercent. barColor goes to
	 * setBackgroundResource, so it must be a resource id, not an ARGB colour value.
	 */
	public int barpPercent,barColor;
	
	public LinearLayout footerParent;
	
	/**
	 * Set only when a type 3 row is built; null until then, and replaced by each later type 3 row.
	 */
	public FETBtnLayout buy4GButton;
	
	/**
	 * These sizes are passed to addFreeView. contentWidth is the width of the separator lines and
	 * the type 6 header area, and spinnerHeight gives both the header height and the side of its
	 * square icon.
	 */
	final int fontSize = 36,iconSize = 88,contentWidth = 580,spinnerHeight = 88,contentFontSize = 30;

	/**
	 * Builds the fixed frame once: a scroll view holding a full-width vertical LinearLayout, into
	 * which later content is stacked in call order.
	 */
	public NetFlowTraffic4GLayout(Context context) {
		super(context);
		
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		scrollLayout = (FreeLayout)this.addFreeScrollView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		mainLayout = (LinearLayout)scrollLayout.addFreeView(new LinearLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		subMainLayout = new LinearLayout(mContext);
		// AbsListView.LayoutParams are the params that list views such as ListView require of
		// their child views. The constructor does not add subMainLayout to any parent.
		subMainLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		subMainLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	@Override
	public void setDescAndRemindMessage(String desc,String remind,WebViewClient descWebViewClient,WebViewClient remindWebViewClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
		mainLayout.addView(descAndRemindLayout);
	}
	
	/**
	 * Builds one row in a new FreeLayout and appends it to parent. position only picks the
	 * background shade, while type picks the content. The local mainLayout hides the field of the
	 * same name, so inside this method it means the new row, not the scroll column. A type outside
	 * 0 to 6 still appends a row that is empty apart from its background colour.
	 */
	public void addItem(LinearLayout parent,String title,String title2,int position,int type){
		FreeLayout mainLayout = new FreeLayout(mContext);
		// Shades alternate by parity: positions 0, 2 and 4 get DETAIL_LAYOUT_BACKGROUND_COLOR_2,
		// while 1, 3 and 5 get DETAIL_LAYOUT_BACKGROUND_COLOR. A negative odd position gives -1
		// from %, so it also takes the else branch.
		if (position%2 == 0) {
			mainLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}else{
			mainLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		
		if (type == 0) {
			// Type 0 is an 80-high line: a coloured 20 by 20 marker centred in a 100-wide left
			// column, then title and title2 side by side.
			FreeLayout leftLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), 100, 80);
			View verticalLine = leftLayout.addFreeView(new View(mContext), 20, 20, new int[]{RelativeLayout.CENTER_IN_PARENT});
			verticalLine.setBackgroundColor(FETColor.MY4G_TITLE_COLOR);
			
			// rightLayout is anchored RIGHT_OF leftLayout, so leftLayout has to be added first.
			// Its 100 width is the indent that the other row types line up to.
			FreeLayout rightLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 80, leftLayout,new int[]{RelativeLayout.RIGHT_OF});
			FreeTextView titleText = (FreeTextView)
					rightLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
			setFreeText(titleText, 3, 30, Color.BLACK, title);
			
			// This view has no background, so it only acts as a 20-wide gap; title2Text is
			// anchored to its right.
			View rightVerticalLine = rightLayout.addFreeView(new View(mContext), 20, LayoutParams.MATCH_PARENT, titleText, new int[]{RelativeLayout.RIGHT_OF});
			
			FreeTextView title2Text = (FreeTextView)
					rightLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},rightVerticalLine,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(title2Text, 3, 27, Color.BLACK, title2);
				
		}else if (type == 1) {
			// Type 1 is type 0 without title2: the coloured marker plus a single title.
			FreeLayout leftLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), 100, 80);
			View verticalLine = leftLayout.addFreeView(new View(mContext), 20, 20, new int[]{RelativeLayout.CENTER_IN_PARENT});
			verticalLine.setBackgroundColor(FETColor.MY4G_TITLE_COLOR);
			
			FreeLayout rightLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 80, leftLayout,new int[]{RelativeLayout.RIGHT_OF});
			FreeTextView titleText = (FreeTextView)
					rightLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
			setFreeText(titleText, 3, 30, Color.BLACK, title);
		}else if (type == 2) {
			// Type 2 is the full usage block, stacked by BELOW rules in this order: title,
			// progress bar, the 可使用量 line, the 剩餘使用量 line, the 使用期限 line, then a grey separator.
			// Each part is anchored to the one before it, so reordering the anchors breaks the
			// stack. The marker square gets no colour here, so the 100-wide column is blank
			// indent.
			FreeLayout leftLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), 100, 80);
			View verticalLine = leftLayout.addFreeView(new View(mContext), 20, 20, new int[]{RelativeLayout.CENTER_IN_PARENT});
			
			// Unlike the fixed 80 of types 0 and 1, the height here is WRAP_CONTENT with 5 above
			// and below, so the title area sizes to its text and pushes the rows beneath it down.
			FreeLayout rightLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, leftLayout,new int[]{RelativeLayout.RIGHT_OF});
			setMargin(rightLayout, 0, 5, 0, 5);
			FreeTextView titleText = (FreeTextView)
					rightLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
			setFreeText(titleText, 3, 30, Color.BLACK, title);
			
			// Anchored both RIGHT_OF leftLayout and BELOW rightLayout, so the bar starts at the
			// 100 indent, under the title.
			FreeLayout proggressLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), 500, 30,leftLayout,new int[]{RelativeLayout.RIGHT_OF},rightLayout,new int[]{RelativeLayout.BELOW});
			// The track and the fill have no rules, so both sit at the top-left corner. The fill
			// is added second and draws over the track. For example, setPercent(40) makes the fill
			// 200 of the 500 track.
			View pBar_bg = proggressLayout.addFreeView(new View(mContext), 500, 28);
			pBar_bg.setBackgroundResource(2130837574);
			View pBar = proggressLayout.addFreeView(new View(mContext), barpPercent, 28);
			pBar.setBackgroundResource(barColor);
			
			//可使用量
			FreeLayout availableLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, proggressLayout,new int[]{RelativeLayout.BELOW});
			// Each label line starts with a 100 by 60 empty block. It gives the line a 60 height
			// and pushes the label to the same 100 indent as the title.
			FreeLayout lastAvailableLayoutd = (FreeLayout)availableLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView availableTitleText = (FreeTextView)
					availableLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastAvailableLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(availableTitleText, 3, 30, Color.BLACK, "可使用量");
			
			// Pinned to the right edge with a 40 right margin, across from its label, and
			// vertically centred within the 60-high line.
			FreeTextView availableVloumeText = (FreeTextView)
					availableLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(availableVloumeText, 5, 30, Color.BLACK, available_vloume+unit_vloume);
			this.setMargin(availableVloumeText, 0, 0, 40, 0);
			
			//剩餘使用量
			FreeLayout unusedLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, availableLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastUnusedLayoutd = (FreeLayout)unusedLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView unusedTitleText = (FreeTextView)
					unusedLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastUnusedLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(unusedTitleText, 3, 30, Color.BLACK, "剩餘使用量");
			
			FreeTextView unusedVloumeText = (FreeTextView)
					unusedLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(unusedVloumeText, 5, 30, Color.BLACK, unused_vloume+unit_vloume);
			this.setMargin(unusedVloumeText, 0, 0, 40, 0);
			
			//使用期限
			FreeLayout offerExpirationDateLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, unusedLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastOfferExpirationDatedLayoutd = (FreeLayout)offerExpirationDateLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView offerExpirationDateTitleText = (FreeTextView)
					offerExpirationDateLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastOfferExpirationDatedLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(offerExpirationDateTitleText, 3, 30, Color.BLACK, "使用期限");
			
			FreeTextView offerExpirationDateText = (FreeTextView)
					offerExpirationDateLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(offerExpirationDateText, 5, 30, Color.BLACK, offer_expiration_date);
			this.setMargin(offerExpirationDateText, 0, 0, 40, 0);
			
			
			//间隔线
			View boundaryLine = mainLayout.addFreeView(new View(mContext), contentWidth, 2,new int[]{RelativeLayout.CENTER_HORIZONTAL},offerExpirationDateLayout,new int[]{RelativeLayout.BELOW});
			boundaryLine.setBackgroundColor(Color.GRAY);
			
		}else if (type == 3) {
			// Type 3 is a centred 550 by 88 button showing title, followed by a 20-high gap. The
			// button is kept in buy4GButton so the caller can reach it after this call.
			buy4GButton = (FETBtnLayout)mainLayout.addFreeView(new FETBtnLayout(mContext), 550, 88,new int[]{RelativeLayout.CENTER_HORIZONTAL});
			buy4GButton.setBTNText(title);
			buy4GButton.setBTNIcon(2130837741);
			View verticalLine = mainLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 20, buy4GButton, new int[]{RelativeLayout.BELOW});
			// The margin is set after the button is added. The 20 top margin and the 20-high view
			// below space the button from the rows around it.
			this.setMargin(buy4GButton, 0, 20, 0, 0);
		}else if (type == 4) {
			// Type 4 follows type 2 without the progress bar, so its first amount line is anchored
			// directly BELOW the title area. Like type 2, it reads the amount, unit and expiration
			// fields, so they must be set first.
			FreeLayout leftLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), 100, 80);
			View verticalLine = leftLayout.addFreeView(new View(mContext), 20, 20, new int[]{RelativeLayout.CENTER_IN_PARENT});
			
			FreeLayout rightLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, leftLayout,new int[]{RelativeLayout.RIGHT_OF});
			setMargin(rightLayout, 0, 5, 0, 5);
			FreeTextView titleText = (FreeTextView)
					rightLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
			setFreeText(titleText, 3, 30, Color.BLACK, title);
			
			//可使用量
			FreeLayout availableLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, rightLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastAvailableLayoutd = (FreeLayout)availableLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView availableTitleText = (FreeTextView)
					availableLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastAvailableLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(availableTitleText, 3, 30, Color.BLACK, "可使用量");
			
			FreeTextView availableVloumeText = (FreeTextView)
					availableLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(availableVloumeText, 5, 30, Color.BLACK, available_vloume+unit_vloume);
			this.setMargin(availableVloumeText, 0, 0, 40, 0);
			
			//已使用量
			FreeLayout usedLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, availableLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastUsedLayoutd = (FreeLayout)usedLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView usedTitleText = (FreeTextView)
					usedLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastUsedLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(usedTitleText, 3, 30, Color.BLACK, "已使用量");
			
			FreeTextView unusedVloumeText = (FreeTextView)
					usedLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(unusedVloumeText, 5, 30, Color.BLACK, unused_vloume+unit_vloume);
			this.setMargin(unusedVloumeText, 0, 0, 40, 0);
			
			//使用期限
			FreeLayout offerExpirationDateLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, usedLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastOfferExpirationDatedLayoutd = (FreeLayout)offerExpirationDateLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView offerExpirationDateTitleText = (FreeTextView)
					offerExpirationDateLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastOfferExpirationDatedLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(offerExpirationDateTitleText, 3, 30, Color.BLACK, "使用期限");
			
			FreeTextView offerExpirationDateText = (FreeTextView)
					offerExpirationDateLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(offerExpirationDateText, 5, 30, Color.BLACK, offer_expiration_date);
			this.setMargin(offerExpirationDateText, 0, 0, 40, 0);
			
			
			//间隔线
			View boundaryLine = mainLayout.addFreeView(new View(mContext), contentWidth, 2,new int[]{RelativeLayout.CENTER_HORIZONTAL},offerExpirationDateLayout,new int[]{RelativeLayout.BELOW});
			boundaryLine.setBackgroundColor(Color.GRAY);
			
		}else if (type == 5) {
			// Type 5 is just the bar and the two amount lines, with no title, marker column,
			// expiration line or separator.
			FreeLayout proggressLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), 500, 30,new int[]{RelativeLayout.RIGHT_OF});
			View pBar_bg = proggressLayout.addFreeView(new View(mContext), 500, 28);
			pBar_bg.setBackgroundResource(2130837574);
			View pBar = proggressLayout.addFreeView(new View(mContext), barpPercent, 28);
			pBar.setBackgroundResource(barColor);
			// There is no leftLayout beside the bar, so a 100 left margin gives it the same indent
			// it has in type 2.
			this.setMargin(proggressLayout, 100, 0, 0, 0);
			
			//可使用量
			FreeLayout availableLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, proggressLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastAvailableLayoutd = (FreeLayout)availableLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView availableTitleText = (FreeTextView)
					availableLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastAvailableLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(availableTitleText, 3, 30, Color.BLACK, "可使用量");
			
			FreeTextView availableVloumeText = (FreeTextView)
					availableLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(availableVloumeText, 5, 30, Color.BLACK, available_vloume+unit_vloume);
			this.setMargin(availableVloumeText, 0, 0, 40, 0);
			
			//剩餘使用量
			FreeLayout unusedLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, availableLayout,new int[]{RelativeLayout.BELOW});
			FreeLayout lastUnusedLayoutd = (FreeLayout)unusedLayout.addFreeView(new FreeLayout(mContext), 100, 60);
			FreeTextView unusedTitleText = (FreeTextView)
					unusedLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},lastUnusedLayoutd,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(unusedTitleText, 3, 30, Color.BLACK, "剩餘使用量");
			
			FreeTextView unusedVloumeText = (FreeTextView)
					unusedLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT});
			setFreeText(unusedVloumeText, 5, 30, Color.BLACK, unused_vloume+unit_vloume);
			this.setMargin(unusedVloumeText, 0, 0, 40, 0);
		}else if (type == 6) {
			// Type 6 builds a header bar in BTN_COLOR. A contentWidth by spinnerHeight area is
			// centred at the top and holds a square icon on the left, the 使用明細 label beside it and
			// a 44 by 44 indicator on the right. No click handling is set here; the views are only
			// stored in the detail fields.
			detailSpinnerLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			detailSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
			 
			detailAreaLayout = (FreeLayout)detailSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, spinnerHeight,new int[]{RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.CENTER_HORIZONTAL});
			 
			detailImageView = (ImageView)detailAreaLayout.addFreeView(new ImageView(mContext), spinnerHeight, spinnerHeight,new int[]{RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.CENTER_VERTICAL});
			detailImageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837570));
			 
			detailSpinnerTextView = (FreeTextView)detailAreaLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},detailImageView,new int[]{RelativeLayout.RIGHT_OF});
			setFreeText(detailSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, "使用明細");
			 
			// At 44 by 44, the indicator is half the 88 header height, centred vertically against
			// the right edge.
			detailOpenCloseImageView = (ImageView)detailAreaLayout.addFreeView(new ImageView(mContext), 44, 44, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.CENTER_VERTICAL});
			detailOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837551));
		}


		// The row is appended only after all its children are in place. It goes to the end of
		// parent, so rows appear in the order addItem is called.
		parent.addView(mainLayout);
	}
	
	/**
	 * Stores the resource id used for the fill of bars built after this call; rows already built
	 * keep their old fill.
	 */
	public void setBarColro(int barColor){
		this.barColor = barColor;
	}
	
	/**
	 * The unit is joined straight after both amounts with no space, so "500" and "MB" show as
	 * "500MB".
	 */
	public void setUnitVloume(String unit_vloume){
		this.unit_vloume = unit_vloume;
	}
	
	/**
	 * Scales a percentage to a fill width against the 500-wide track: 0 gives 0, 40 gives 200 and
	 * 100 gives 500. The input is not clamped, so values outside 0 to 100 give widths outside 0 to
	 * 500.
	 */
	public void setPercent(int percent){
		this.barpPercent = percent*5;
	}
	
	public void setAvailableVloume(String available_vloume){
		this.available_vloume = available_vloume;
	}
	
	public void setUnusedVloume(String unused_vloume){
		this.unused_vloume = unused_vloume;
	}
	
	/**
	 * Shown exactly as given, with no formatting, in the 使用期限 line of type 2 and type 4 rows.
	 */
	public void setOfferExpirationDate(String offer_expiration_date){
		this.offer_expiration_date = offer_expiration_date;
	}
	
	/**
	 * Hiding uses GONE rather than INVISIBLE, so subMainLayout also gives up its space in its
	 * parent's layout.
	 */
	protected void isDetailVisable(boolean visable){
		if (visable) {
			this.subMainLayout.setVisibility(View.VISIBLE);
		}else{
			this.subMainLayout.setVisibility(View.GONE);
		}
	}
	
}
