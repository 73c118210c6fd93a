/*
 * Builds the unpaid-amount page: a header of two 320-wide tabs whose titles come from the
 * "PaymentAmountVC" and "NonpaymentAmountVC" entries of PageInfoTools.pageInfoMap, above a scroll
 * area holding one vertical linearLayout. The constructor must run first, because addItem,
 * addQueryNetFlowBtnButton and setDescAndRemindMessage all append to linearLayout. addDetialItem
 * and addTotalItem instead append to the parent the caller passes, such as the LinearLayout that
 * addItem returns. Rows stack in call order, so the order of calls is the order on screen.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.pagetools.PageInfoTools;

/**
 * Implements ISetMessage so that description and reminder content can be pushed onto this page; it
 * is appended to linearLayout after whatever rows already exist.
 */
public class NonpaymentAmountLayout extends FreeLayout implements ISetMessage
{
	private FETBtnLayout queryNetFlowBtn;
	public FreeLayout tIconLayout;
	View[] offY = new View[2];
	int paidMode = 0;
	final int POSTPAID3G = 0;
	final int PREPAID3G = 1;
	final int PAID4G = 2;
	int DebugMode = 0;
	// //////////////////////////////////////////////////////
	final int contentWidth = 600;
	final int verticalPadding = 20;
	final int tabFontSize = 28;// 标签页字体
	final int contentFontSize = 28;

	final int btnWidth = 580;
	final int btnHeight = 66;
	final int btnColor = Color.parseColor("#ffae00");// 按钮颜色
	final int textColor = Color.parseColor("#bb0207");// 字体颜色
	final int backColor1 = Color.parseColor("#e3e3e3");// 背景颜色
	final int backColor2 = Color.parseColor("#d9d9d9");// 背景颜色
	final int itemColor = Color.BLACK;// 当前项字体颜色
	final public int tabColor = Color.parseColor("#d60108");// 页面标签颜色
	// ////////////////////////////////////

	// 缴费金额
	public FreeLayout tabLayout;
	public FreeLayout amountPayableLayout;
	public FreeTextView amountPayableText;
	public FreeLayout amountCheckOutLayout;
	public FreeTextView amountCheckOutText;
	int group = 0;
	public LinearLayout linearLayout;

	public FreeLayout contentLayout,scrollLayout;
	// 总计布局
	public FreeLayout totalMoneyLayout, moneyLayout;
	public FreeTextView totalMoneyTilte, totalMoneyText, totalMoneyUnitText;
	View totalLine;

	/**
	 * group is stored so that addItem can later turn it into a theme colour with
	 * FETColor.getThemeColor for each FETIconTextLayout header.
	 */
	public NonpaymentAmountLayout(Context context,int group)
	{
		super(context);
		this.group=group;
		// Sets 640 by 960 before any child is added; the widths below are in the same units, so
		// the two 320-wide tabs fill the 640 width exactly.
		this.setPicSize(640, 960);
		this.setBackgroundColor(backColor1);
		// The 88-high tab bar sits at the top, and contentLayout is anchored BELOW it.
		tabLayout = (FreeLayout) this.addFreeView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, 88);
		{
			amountPayableLayout = (FreeLayout) tabLayout.addFreeView(new FreeLayout(mContext),
					320, LayoutParams.MATCH_PARENT);
			{
				amountPayableText = (FreeTextView) amountPayableLayout.addFreeView(
						new FreeTextView(mContext),LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_IN_PARENT });
				// This lookup needs a "PaymentAmountVC" entry in PageInfoTools.pageInfoMap before
				// construction, because normal_title is read straight from the result.
				this.setFreeText(amountPayableText, 3, tabFontSize, Color.WHITE,PageInfoTools.pageInfoMap.get("PaymentAmountVC").normal_title);
			}
			// RIGHT_OF amountPayableLayout starts this tab at x = 320, so it takes the second half
			// of the bar.
			amountCheckOutLayout = (FreeLayout) tabLayout.addFreeView(
					new FreeLayout(mContext), 320, LayoutParams.MATCH_PARENT,amountPayableLayout,
					new int[]{RIGHT_OF});
			{
				amountCheckOutText = (FreeTextView) amountCheckOutLayout.addFreeView(
						new FreeTextView(mContext),LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_IN_PARENT });
				this.setFreeText(amountCheckOutText, 3, tabFontSize, Color.WHITE,PageInfoTools.pageInfoMap.get("NonpaymentAmountVC").normal_title);

			}
		}
		{
			// Fills all the height left under the tab bar, which is the only area the scroll view
			// can use.
			contentLayout = (FreeLayout) this.addFreeView(
					new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,tabLayout,
					new int[]{BELOW});

			{
				// The scroll child wraps its content, so it grows with every row added to
				// linearLayout and scrolls once the rows are taller than contentLayout.
				scrollLayout= (FreeLayout) contentLayout.addFreeScrollView(new FreeLayout(mContext),
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				{
					// Every add method in this class ends up in this single vertical list, either
					// directly or through a LinearLayout that addItem returned.
					linearLayout = (LinearLayout) scrollLayout.addFreeView(
							new LinearLayout(mContext),LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
				}

			}
		}
	}

	/**
	 * 添加一行项目与金额的详细显示：项目靠左，金额靠右
	 */
	public void addDetialItem(LinearLayout parent, String item, String msg)
	{
		// Builds a two-line row: the item title on top, 70 in from the left, and the amount below
		// it on the right, with 40 of right margin.
		FreeLayout currLayout = new FreeLayout(mContext);
		{
			// The zero height means this spacer only pushes the title 70 to the right and adds no
			// height.
			View sideText = currLayout.addFreeView(new FreeLayout(mContext),
					70, 0);
			FreeTextView TitleText = (FreeTextView) currLayout.addFreeView(
					new FreeTextView(mContext), LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, sideText, new int[]
					{ RIGHT_OF });
			setFreeText(TitleText, 3, contentFontSize, itemColor, item);

			// An empty text view used as a 10-high gap, so the amount starts one gap below the
			// title.
			View line = currLayout.addFreeView(new FreeTextView(mContext),
					LayoutParams.MATCH_PARENT, 10, TitleText, new int[]
					{ BELOW });

			// ALIGN_PARENT_RIGHT together with BELOW line puts the amount on its own line, flush
			// right.
			FreeTextView MsgText = (FreeTextView) currLayout.addFreeView(
					new FreeTextView(mContext), LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_RIGHT}, line, new int[]{BELOW});
			setFreeText(MsgText, 5, contentFontSize, itemColor, msg);
			setMargin(MsgText, 0, 0, 40, 0);
			// A second 10-high gap under the amount pads the bottom of the row.
			currLayout.addFreeView(new FreeTextView(mContext),
					LayoutParams.MATCH_PARENT, 10, MsgText, new int[]
					{ BELOW });
			
		}
		parent.addView(currLayout);
	}

	/**
	 * 添加左右显示item 第一个参数为标题 第二个参数为备注 第三个参数为备注字体大小 第四个参数为行序号（偶数行换背景色）
	 */
	public LinearLayout addItem(String title, String Note, int headtxtSize, int p)
	{
		// Builds a group with an FETIconTextLayout header and returns the empty vertical
		// LinearLayout under it, which callers fill through addDetialItem or addTotalItem.
		FreeLayout currlayout;
		currlayout = new FreeLayout(mContext);
		currlayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		currlayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		// Only even p gets DETAIL_LAYOUT_BACKGROUND_COLOR_2; odd rows set no colour and show the
		// page background. For p = 0, 1, 2 the first and third groups are tinted.
		if (p % 2 == 0)
			currlayout
					.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		// The header's colour comes from the group given to the constructor.
		FETIconTextLayout textview = (FETIconTextLayout) currlayout
				.addFreeView(new FETIconTextLayout(mContext,FETColor.getThemeColor(group)), LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
		textview.setTitleText(title);
		textview.setNoteText(Note, headtxtSize, FETColor.TEXTVIEW_COLOR);
		// Placed BELOW the header, so detail rows added later appear under the title and note.
		LinearLayout tmp = (LinearLayout) currlayout.addFreeView(
				new LinearLayout(mContext), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, textview, new int[]
				{ BELOW });
		tmp.setOrientation(LinearLayout.VERTICAL);
		// The group is added to the page at once, so the returned list is already on screen while
		// it is being filled.
		linearLayout.addView(currlayout);
		return tmp;
	}

	/**
	 * 查询上网用量按钮
	 * **/
	public FETBtnLayout addQueryNetFlowBtnButton()
	{
		FreeLayout tmpLayout = new FreeLayout(mContext);
		// The 600-wide button is centred in the 640 width, leaving 20 on each side.
		// queryNetFlowBtn is replaced on each call, so it always holds the newest button.
		queryNetFlowBtn = (FETBtnLayout) tmpLayout.addFreeView(
				new FETBtnLayout(mContext) ,contentWidth, LayoutParams.WRAP_CONTENT, new int[]
				{ ALIGN_PARENT_TOP,CENTER_HORIZONTAL });
		{
			queryNetFlowBtn.setBTNText(HardCodeWording.QUERY_NET_AMOUNT);
			// The 20 top margin and the 20-high spacer below give the button equal space above and
			// below.
			setMargin(queryNetFlowBtn, 0, 20, 0, 0);
			tmpLayout.addFreeView(
					new FreeLayout(mContext) ,LayoutParams.MATCH_PARENT,20, queryNetFlowBtn, new int[]
					{ BELOW });
		}
		linearLayout.addView(tmpLayout);
		return queryNetFlowBtn;
	}

	public void addTotalItem(LinearLayout l, String TPrice, int index)
	{
		FreeLayout totalLayout = new FreeLayout(mContext);
		// Draws a 580 by 2 divider, centred, above the total. totalLine and the other total fields
		// are replaced on each call, so they point to the newest total row.
		totalLine = (View) totalLayout.addFreeView(new View(mContext), 580, 2, new int[]
			{ CENTER_HORIZONTAL });
		// Even index uses "#c3c3c3"; odd index uses backColor2 with its alpha removed.
		if (index % 2 == 0)
		{
			totalLine.setBackgroundColor(Color.parseColor("#c3c3c3"));
		}	
		else
		{
			// Integer.toHexString(0xffd9d9d9) gives "ffd9d9d9", and substring(2) leaves "d9d9d9",
			// so the colour parsed here is "#d9d9d9".
			totalLine
					.setBackgroundColor(Color.parseColor("#"
							+ Integer.toHexString(backColor2).substring(2)));
		}
	
		// The 88-high total row sits just below the divider.
		totalMoneyLayout = (FreeLayout) totalLayout.addFreeView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, 88,totalLine,new int[]{BELOW});
		{

			tIconLayout = (FreeLayout) totalMoneyLayout.addFreeView(
					new FreeLayout(mContext),70, LayoutParams.MATCH_PARENT);
			// After a 70-wide spacer, the same indent addDetialItem uses, the title gets a fixed
			// 150 width.
			totalMoneyTilte=(FreeTextView) totalMoneyLayout.addFreeView(new FreeTextView(mContext), 150, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL},tIconLayout,new int[]{RIGHT_OF});
			this.setFreeText(totalMoneyTilte, 3, contentFontSize, itemColor,"總\u3000\u3000計");
			// A 360-wide box pinned to the right holds the amount and its unit.
			moneyLayout = (FreeLayout) totalMoneyLayout
					.addFreeView(new FreeLayout(mContext),360,
							LayoutParams.MATCH_PARENT, new int[]
							{ ALIGN_PARENT_RIGHT });
			{
				totalMoneyUnitText = (FreeTextView) moneyLayout
						.addFreeView(new FreeTextView(mContext),
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT,
								new int[]
								{ CENTER_VERTICAL, ALIGN_PARENT_RIGHT });
				this.setFreeText(totalMoneyUnitText, 3, contentFontSize+2,
						Color.BLACK, "元");
				// The rule array {0} uses 0, the value of RelativeLayout.LEFT_OF, so the large
				// amount sits just left of the unit.
				totalMoneyText = (FreeTextView) moneyLayout.addFreeView(
						new FreeTextView(mContext),
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_VERTICAL, },totalMoneyUnitText,
						new int[]
						{ 0 });
				this.setFreeText(totalMoneyText, 3, 50, Color.BLACK,TPrice);
				// The 40 right margin matches the amount margin in addDetialItem, so totals line
				// up with the detail amounts above them.
				moneyLayout.setMargin(moneyLayout, 0, 0, 40, 0);
			}

		}
		// The total goes into the caller's list, normally the group returned by addItem.
		l.addView(totalLayout);
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descClient,WebViewClient remindClient) 
   {
		// The description and reminder layout is built fresh on each call, so calling twice adds
		// two blocks.
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(desc, remind, descClient, remindClient);
		// Appended at the end of linearLayout, so it appears below every row added before this
		// call.
		linearLayout.addView(descAndRemindLayout);
   }


}
