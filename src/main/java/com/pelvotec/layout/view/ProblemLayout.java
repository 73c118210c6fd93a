/*
 * Builds the input views of a problem-report form and appends them, block by block, to a
 * LinearLayout that the caller supplies. Each add method creates a new wrapper FreeLayout, fills
 * it with a title, an input (edit text, spinner, radio group or button) and sometimes a tip, and
 * then appends the wrapper to the end of the parent, so the order of calls sets the on-screen
 * order. Every method also stores its views in public fields, which is how callers read input and
 * attach listeners later. The constructor must finish first, because the radio builders read
 * radioBtnTextSize.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

/**
 * A FreeLayout subclass that also acts as a factory. The form rows are not attached to this layout
 * itself; each add method attaches them to whatever LinearLayout the caller passes in.
 */
public class ProblemLayout extends FreeLayout 
{
	/**
	 * The context given to the constructor. Every view this class creates is built with it.
	 */
	Context mContext;
	/**
	 * Width of each of the two bottom buttons, in the size units addFreeView takes. Two 262-wide
	 * buttons inside the 545-wide row leave 545 - 2*262 = 21 units between them.
	 */
	final int btnWidth = 262;
	final int btnHeight = 66;
	
	/**
	 * Scaled text size shared by every RadioButton. The constructor sets it once from a design
	 * size of 28, before any add method can run.
	 */
	public float radioBtnTextSize;
	
	/**
	 * Working containers for the generic rows made by addItem. Each addItem call overwrites them,
	 * so they always point at the most recently added generic row.
	 */
	FreeLayout pFrameLayout, pTitleLayout, pRadioLayout;
	/**
	 * Containers for the dedicated rows. Each field is assigned when its add method runs and stays
	 * null until then. Calling the same method twice leaves the field pointing at the second copy,
	 * while the first copy stays on screen.
	 */
	public FreeLayout customerNameLayout, customerNameTitleLayout, 
	connectPhoneNumberLayout,connectPhoneNumberTitleLayout, customerEmailLayout,customerEmailTitleLayout,customerPhoneNumberLayout,customerPhoneNumberTitleLayout,
	connectTypeLayout, connectTypeTitleLayout, connectTypeRadioLayout,
	problemTypeLayout, problemTypeTitleLayout, problemTypeRadioLayout,
    problemAddressTypeLayout, problemAddressTypeTitleLayout, problemAddressTypeRadioLayout,
    phoneConnectLayout, phoneConnectTitleLayout, phoneConnectRadioLayout,
    enterLocationLayout, 
    questionTypeLayout, questionTypeTitleLayout,
    makesureLayout, remindFrameLayout, remindIconLayout, remindLayout, remindUrlLayout;
	
	/**
	 * pEditText is shared by the EDITTEXT and MULITLINEEDITTEXT cases of addItem, so only the last
	 * such row can be reached through it. The other edit texts belong to one dedicated row each.
	 */
	public EditText pEditText, customerNameEditText, connectPhoneNumberEditText,customerEmailEditText, customerPhoneNumberEditText,locationEditText;
	/**
	 * The tappable field of a SETDATE row from addItem. It is replaced on each SETDATE call.
	 */
	public Button pButton;
	/**
	 * pSpinner starts as an unattached placeholder from initLayout until addItem builds a SPINNER
	 * row. The location and question-type spinners stay null until their add methods run.
	 */
	public Spinner pSpinner, cityLocationSpinner, zoneLocationSpinner, questionTypeSpinner;
	/**
	 * pButton1 and pButton2 are the yes and no choices of the latest RADIO row from addItem. The
	 * other buttons belong to the dedicated radio rows.
	 */
	public RadioButton pButton1, pButton2,phoneButton,netButton,mailButton
	,bothButton,voiceButton,inSideButton,outSideButton,yesButton,noButton;
	
	/**
	 * RadioGroups for the radio rows. Each group holds its buttons in a horizontal line.
	 */
	public RadioGroup pRadioGroup, connectTypeRadio, problemTypeRadio, 
	problemAddressTypeRadio, phoneConnectRadio;
	
	/**
	 * Title and tip labels of the dedicated rows. They are private to this class, so callers
	 * cannot change the wording after a row is built.
	 */
	FreeTextView customerNameTitleText, connectPhoneNumberTitleText, customerEmailTitleText,customerPhoneNumberTitleText, customerPhoneNumberTipText, customerPhoneNumberTipIcon,
	connectTypeTitleText, problemTypeTitleText, problemAddressTypeTitleText, phoneConnectTitleText, questionTypeTitleText,
	remindText, remindUrlText;
	
	/**
	 * The small coloured square at the start of the reminder block that addRemind builds.
	 */
	ImageView iconImage;
	
	/**
	 * Labels of the latest generic row. pStarText is set only when a title starts with "*". After
	 * a later row without a star, it still points at the marker of an earlier row.
	 */
	public FreeTextView pEditTipText, pTitleText, pStarText;
	
	/**
	 * The cancel and confirm buttons from addMakeSureButton. Callers attach their click handling
	 * to these fields.
	 */
	public FETBtnLayout cancelLayout,confirmLayout;
	
	/**
	 * Selectors for the size argument of addItem. Each value picks one switch case there. Any
	 * other value, including 4 through 9, builds nothing.
	 */
	public static final int SPINNER = 2;
	public static final int MULITLINEEDITTEXT = 1;
	public static final int EDITTEXT = 0;
	public static final int RADIO = 3;
	public static final int SETDATE = 10;
	
	/**
	 * Fixed message texts exposed as public constants. They cover the reminder notice, the prompt
	 * before the details, GPS address hints, the personal-data notice and the placeholder for the
	 * long-text field.
	 */
	public static final String CUSTOMER_RESPONSE = "我們非常重視您反應的問題，請務必留下正確資料，以便為您儘速處理！為確保客戶個人資料安全，當反應內容需進一步釐清時，我們將由專人去電與您確認，造成不便，敬請包涵。";
	public static final String CUSTOMER_RESPONSE_WORD="以下將請您提供詳細問題,以便瞭解待改善之處並提供您更好的服務,感謝您的諒解及配合!";
	public static final String GPS_ADDRESS_OUTSIDE="我們非常重視您的反應，自動定位後請補充完整地址，謝謝!";	
	public static final String GPS_ADDRESS_INSIDE="因室內GPS定位有誤差，請您輸入詳細地址";
	public static final String DATA_PROTECTION = "您填寫以下內容即代表您已知悉範例公司依個人資料保護法第八條告知事項。請參閱：個人資料保護法告知內容";
    public static final String MULTI_TEXT_HINT = "請輸入您要反應的問題(長度限制為500字)";
    
	/**
	 * Texts of the validation prompts: a missing location, no contact method chosen, a name with
	 * characters that are not allowed, and a date in the future.
	 */
	public static final String NO_LOCATION_OPTION1="請輸入反應問題地點";
	public static final String NO_TYPE="請選擇希望聯絡方式";
	public static final String NAME_TYPE_ERROR="聯絡姓名欄位僅可輸入中、英文的半形文字或數字";
	public static final String FUTURE_DATE ="發生日期不可為未來日期";
	
	/**
	 * Sets the context, then the shared radio text size, then the placeholders. The order matters
	 * because initLayout and every radio builder rely on the fields set before them.
	 */
	public ProblemLayout(Context context)
	{
		super(context);
		mContext = context;
		// Tool.getFreeTextSize turns the design size 28 into the size passed to setTextSize, the
		// same conversion the edit texts use.
		radioBtnTextSize = Tool.getFreeTextSize(mContext, 28);
		
		// Runs last so that the placeholders exist before any caller reaches addItem.
		initLayout();
	}
	
	public void addCustomerName(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		customerNameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title strip is centred horizontally at 542 units wide. The input below it uses the
		// same width, so the label and the field line up on their left edges.
		customerNameTitleLayout = (FreeLayout)customerNameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		customerNameTitleText = (FreeTextView)customerNameTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(customerNameTitleText, Gravity.LEFT, 30, Color.BLACK, "聯絡姓名");
		// Anchored BELOW the title strip. Without the anchor, the edit text would overlap the
		// title.
		customerNameEditText = (EditText)customerNameLayout.addFreeView(new EditText(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, customerNameTitleLayout, new int[]{BELOW});
		customerNameEditText.setTextSize(Tool.getFreeTextSize(mContext, 28));
		customerNameEditText.setSingleLine();
		customerNameEditText.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.layout_bg_cli));
		// The wrapper is appended last, after the row is fully built, so it goes to the end of the
		// parent's current children.
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds a contact-phone row laid out the same way as addCustomerName, but titled "聯絡電話" and
	 * stored in the connectPhoneNumber fields.
	 */
	public void addConnectPhoneNumber(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		connectPhoneNumberLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		connectPhoneNumberTitleLayout = (FreeLayout)connectPhoneNumberLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		connectPhoneNumberTitleText = (FreeTextView)connectPhoneNumberTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(connectPhoneNumberTitleText, Gravity.LEFT, 30, Color.BLACK, "聯絡電話");
		connectPhoneNumberEditText = (EditText)connectPhoneNumberLayout.addFreeView(new EditText(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, connectPhoneNumberTitleLayout, new int[]{BELOW});
		connectPhoneNumberEditText.setTextSize(Tool.getFreeTextSize(mContext, 28));
		connectPhoneNumberEditText.setSingleLine();
		connectPhoneNumberEditText.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.layout_bg_cli));
		parentLayout.addView(frameLayout);
	}
		
	/**
	 * Adds an e-mail row with the same structure, titled "電子信箱" and stored in the customerEmail
	 * fields.
	 */
	public void addCustomerEmail(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		customerEmailLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		customerEmailTitleLayout = (FreeLayout)customerEmailLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		customerEmailTitleText = (FreeTextView)customerEmailTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(customerEmailTitleText, Gravity.LEFT, 30, Color.BLACK, "電子信箱");
		customerEmailEditText = (EditText)customerEmailLayout.addFreeView(new EditText(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, customerEmailTitleLayout, new int[]{BELOW});
		customerEmailEditText.setTextSize(Tool.getFreeTextSize(mContext, 28));
		customerEmailEditText.setSingleLine();
		customerEmailEditText.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.layout_bg_cli));
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds a mobile-number row like the other text rows, plus a centred 20-size hint under the
	 * edit text and a "*" marker beside that hint.
	 */
	public void addCustomerPhoneNumber(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		customerPhoneNumberLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		customerPhoneNumberTitleLayout = (FreeLayout)customerPhoneNumberLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		customerPhoneNumberTitleText = (FreeTextView)customerPhoneNumberTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(customerPhoneNumberTitleText, Gravity.LEFT, 30, Color.BLACK, "反應的行動電話");
		customerPhoneNumberEditText = (EditText)customerPhoneNumberLayout.addFreeView(new EditText(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, customerPhoneNumberTitleLayout, new int[]{BELOW});
		customerPhoneNumberEditText.setTextSize(Tool.getFreeTextSize(mContext, 28));
		customerPhoneNumberEditText.setSingleLine();
		customerPhoneNumberEditText.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.layout_bg_cli));
		
		// The hint is centred horizontally and placed BELOW the edit text, so it sits under the
		// input.
		customerPhoneNumberTipText=(FreeTextView)customerPhoneNumberLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, customerPhoneNumberEditText, new int[]{BELOW});
		setFreeText(customerPhoneNumberTipText, Gravity.CENTER, 20, Color.BLACK, "您輸入的電話號碼必須為範例公司行動電話門號");
		
		// The marker is placed LEFT_OF the hint and also BELOW the edit text. This keeps the "*"
		// on the hint's line, just before it, wherever the centred hint ends up.
		customerPhoneNumberTipIcon=(FreeTextView)customerPhoneNumberLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, customerPhoneNumberTipText, new int[]{LEFT_OF}, customerPhoneNumberEditText, new int[]{BELOW});
		setFreeText(customerPhoneNumberTipIcon, Gravity.LEFT, 25, FETColor.MYHELP_TITLE_COLOR, "*");
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the preferred-contact row: a title, then a horizontal RadioGroup with three choices,
	 * phone, E-Mail and either. No choice is checked when the row is built.
	 */
	public void addConnectType(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		connectTypeLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		connectTypeTitleLayout = (FreeLayout)connectTypeLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		connectTypeTitleText = (FreeTextView)connectTypeTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(connectTypeTitleText, Gravity.LEFT, 30, Color.BLACK, "希望聯絡方式");
		connectTypeRadioLayout = (FreeLayout)connectTypeLayout.addFreeView(new FreeLayout(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, connectTypeTitleLayout, new int[]{BELOW});
		// The group fills a 542-wide holder placed BELOW the title, so the buttons start at the
		// same left edge as the title text.
		connectTypeRadio = (RadioGroup)connectTypeRadioLayout.addFreeView(new RadioGroup(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		connectTypeRadio.setOrientation(LinearLayout.HORIZONTAL);

		phoneButton = new RadioButton(mContext);
		phoneButton.setText("電話");
		phoneButton.setTextSize(radioBtnTextSize);
		phoneButton.setTextColor(Color.BLACK);
		// The first button uses btn_left and the later buttons use btn_center as their button
		// drawable. Every radio row in this class follows this pattern.
		phoneButton.setButtonDrawable(R.drawable.btn_left);
		// RadioGroup tracks the checked button by view id, so each button gets an id from
		// getViewID() before it is added.
		phoneButton.setId(getViewID());
		connectTypeRadio.addView(phoneButton);

		mailButton = new RadioButton(mContext);
		mailButton.setText("E-Mail");
		mailButton.setTextSize(radioBtnTextSize);
		mailButton.setTextColor(Color.BLACK);
		mailButton.setButtonDrawable(R.drawable.btn_center);
		mailButton.setId(getViewID());
		connectTypeRadio.addView(mailButton);
		
		bothButton = new RadioButton(mContext);
		bothButton.setText("以上皆可");
		bothButton.setTextSize(radioBtnTextSize);
		bothButton.setTextColor(Color.BLACK);
		bothButton.setButtonDrawable(R.drawable.btn_center);
		bothButton.setId(getViewID());
		connectTypeRadio.addView(bothButton);
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the problem-type row with two choices, voice and internet, built the same way as
	 * addConnectType.
	 */
	public void addProblemType(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		problemTypeLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		problemTypeTitleLayout = (FreeLayout)problemTypeLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		problemTypeTitleText = (FreeTextView)problemTypeTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(problemTypeTitleText, Gravity.LEFT, 30, Color.BLACK, "問題反應");
		problemTypeRadioLayout = (FreeLayout)problemTypeLayout.addFreeView(new FreeLayout(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, problemTypeTitleLayout, new int[]{BELOW});
		problemTypeRadio = (RadioGroup)problemTypeRadioLayout.addFreeView(new RadioGroup(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		problemTypeRadio.setOrientation(LinearLayout.HORIZONTAL);

		voiceButton = new RadioButton(mContext);
		voiceButton.setText("語音");
		voiceButton.setTextSize(radioBtnTextSize);
		voiceButton.setTextColor(Color.BLACK);
		voiceButton.setButtonDrawable(R.drawable.btn_left);
		voiceButton.setId(getViewID());
		problemTypeRadio.addView(voiceButton);

		netButton = new RadioButton(mContext);
		netButton.setText("上網");
		netButton.setTextSize(radioBtnTextSize);
		netButton.setTextColor(Color.BLACK);
		netButton.setButtonDrawable(R.drawable.btn_center);
		netButton.setId(getViewID());
		problemTypeRadio.addView(netButton);
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the where-it-happened row with indoor and outdoor choices, built the same way as the
	 * other radio rows.
	 */
	public void addProblemAddressType(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		problemAddressTypeLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		problemAddressTypeTitleLayout = (FreeLayout)problemAddressTypeLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		problemAddressTypeTitleText = (FreeTextView)problemAddressTypeTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(problemAddressTypeTitleText, Gravity.LEFT, 30, Color.BLACK, "發生地點");
		problemAddressTypeRadioLayout = (FreeLayout)problemAddressTypeLayout.addFreeView(new FreeLayout(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, problemAddressTypeTitleLayout, new int[]{BELOW});
		problemAddressTypeRadio = (RadioGroup)problemAddressTypeRadioLayout.addFreeView(new RadioGroup(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		problemAddressTypeRadio.setOrientation(LinearLayout.HORIZONTAL);
		
		inSideButton = new RadioButton(mContext);
		inSideButton.setText("室內");
		inSideButton.setTextSize(radioBtnTextSize);
		inSideButton.setTextColor(Color.BLACK);
		inSideButton.setButtonDrawable(R.drawable.btn_left);
		inSideButton.setId(getViewID());
		problemAddressTypeRadio.addView(inSideButton);
		
		outSideButton = new RadioButton(mContext);
		outSideButton.setText("室外");
		outSideButton.setTextSize(radioBtnTextSize);
		outSideButton.setTextColor(Color.BLACK);
		outSideButton.setButtonDrawable(R.drawable.btn_center);
		outSideButton.setId(getViewID());
		problemAddressTypeRadio.addView(outSideButton);
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the may-we-phone-you row with yes and no choices, built the same way as the other radio
	 * rows.
	 */
	public void addPhoneConnect(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		phoneConnectLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneConnectTitleLayout = (FreeLayout)phoneConnectLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		phoneConnectTitleText = (FreeTextView)phoneConnectTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(phoneConnectTitleText, Gravity.LEFT, 30, Color.BLACK, "可否電話聯絡");
		phoneConnectRadioLayout = (FreeLayout)phoneConnectLayout.addFreeView(new FreeLayout(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, phoneConnectTitleLayout, new int[]{BELOW});
		phoneConnectRadio = (RadioGroup)phoneConnectRadioLayout.addFreeView(new RadioGroup(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneConnectRadio.setOrientation(LinearLayout.HORIZONTAL);
		
		yesButton = new RadioButton(mContext);
		yesButton.setText("是");
		yesButton.setTextSize(radioBtnTextSize);
		yesButton.setTextColor(Color.BLACK);
		yesButton.setButtonDrawable(R.drawable.btn_left);
		yesButton.setId(getViewID());
		phoneConnectRadio.addView(yesButton);
		
		noButton = new RadioButton(mContext);
		noButton.setText("否");
		noButton.setTextSize(radioBtnTextSize);
		noButton.setTextColor(Color.BLACK);
		noButton.setButtonDrawable(R.drawable.btn_center);
		noButton.setId(getViewID());
		phoneConnectRadio.addView(noButton);
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the location row with no title: city and zone spinners side by side, and a free-text
	 * address field below them.
	 */
	public void addEnterProblemLocation(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		enterLocationLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
		// The city spinner gets the default top-left spot. Two 260-wide spinners in the 542-wide
		// holder leave 542 - 520 = 22 units between them.
		cityLocationSpinner = (Spinner)enterLocationLayout.addFreeView(new Spinner(mContext), 260, 76);
		cityLocationSpinner.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.round_button_cli));
		// ALIGN_PARENT_RIGHT puts the zone spinner at the holder's right edge, opposite the city
		// spinner.
		zoneLocationSpinner = (Spinner)enterLocationLayout.addFreeView(new Spinner(mContext), 260, 76, new int[]{ALIGN_PARENT_RIGHT});
		zoneLocationSpinner.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.round_button_cli));
		// Anchored below the city spinner only. Both spinners are 76 high, so the field clears
		// both of them.
		locationEditText = (EditText)enterLocationLayout.addFreeView(new EditText(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, cityLocationSpinner, new int[]{BELOW});
		locationEditText.setTextSize(Tool.getFreeTextSize(mContext, 28));
		locationEditText.setSingleLine();
		locationEditText.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.layout_bg_cli));
		// The extra top margin of 10 keeps the address field from touching the spinners above it.
		setMargin(locationEditText, 0, 10, 0, 0);
		
		
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the question-category row: a title above a 542 by 76 spinner. The caller must fill the
	 * spinner with choices.
	 */
	public void addQuestionType(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		//外層開始
		questionTypeLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		questionTypeTitleLayout = (FreeLayout)questionTypeLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
		questionTypeTitleText = (FreeTextView)questionTypeTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setFreeText(questionTypeTitleText, Gravity.LEFT, 30, Color.BLACK, "問題類別");
		questionTypeSpinner = (Spinner)questionTypeLayout.addFreeView(new Spinner(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, questionTypeTitleLayout, new int[]{BELOW});
		questionTypeSpinner.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.four_btn_cli));
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Builds one generic row picked by size (EDITTEXT, MULITLINEEDITTEXT, SPINNER, RADIO or
	 * SETDATE) and reuses the shared p-fields for its views. The text argument must not be null,
	 * because every case calls text.startsWith. The tip argument must not be null in the
	 * MULITLINEEDITTEXT and SPINNER cases, because tip.toString() runs there. With an unmatched
	 * size, no case runs: nothing is appended and no field changes.
	 */
	public void addItem(LinearLayout parentLayout, int size, String text, String tip)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		// Every case builds the same title strip. A leading "*" marks the row as required: the
		// star is removed from the title and a coloured "(必填)" label is added to the right of it.
		switch(size)
		{
			case EDITTEXT:
				//外層開始
				pFrameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				pTitleLayout = (FreeLayout)pFrameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
				//如果是必填，有星號的話
				if(text.startsWith("*"))
				{
					// String.replace removes every "*", not only the leading one. For example,
					// "*姓名" becomes "姓名" and "*a*b" becomes "ab".
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text.replace("*", ""));
					
					// Placed RIGHT_OF the title text, so the required label follows the title
					// however long it is.
					pStarText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pTitleText, new int[]{RIGHT_OF});
					setFreeText(pStarText, Gravity.LEFT, 28, FETColor.MYHELP_TITLE_COLOR, "(必填)");
				}
				//不然就一般的內容
				else
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text);	
				}
				// A single-line field, 76 units high, using the plain layout_bg background instead
				// of the layout_bg_cli drawable that the dedicated rows use.
				pEditText = (EditText)pFrameLayout.addFreeView(new EditText(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, pTitleLayout, new int[]{BELOW});
				pEditText.setTextSize(Tool.getFreeTextSize(mContext, 28));
				pEditText.setSingleLine();
				pEditText.setBackgroundResource(R.drawable.layout_bg);
				
				// Each case appends the wrapper itself before its break. An unmatched size
				// therefore leaves nothing attached.
				parentLayout.addView(frameLayout);
			break;
			// Text-area variant: an optional grey tip between the title and the input, and an edit
			// text whose height follows its content.
			case MULITLINEEDITTEXT:
				
				//外層開始
				pFrameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				pTitleLayout = (FreeLayout)pFrameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
				//如果是必填，有星號的話
				if(text.startsWith("*"))
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text.replace("*", ""));
					
					pStarText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pTitleText, new int[]{RIGHT_OF});
					setFreeText(pStarText, Gravity.LEFT, 28, FETColor.MYHELP_TITLE_COLOR, "(必填)");
				}
				//不然就一般的內容
				else
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text);	
				}
				// The tip sits BELOW the title, and the edit text is anchored to the tip. The tip
				// is created even when it will be hidden.
				pEditTipText = (FreeTextView)pFrameLayout.addFreeView(new FreeTextView(mContext), 542,  LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, pTitleLayout, new int[]{BELOW});
				setFreeText(pEditTipText, Gravity.LEFT, 20, Color.GRAY, tip);
				// An empty tip is set to GONE, so it takes no space and the input moves up under
				// the title.
				if(tip.toString().equals(""))
				{
					pEditTipText.setVisibility(View.GONE);
				}
				// WRAP_CONTENT height, unlike the fixed 76 of the EDITTEXT case, so the box can
				// grow with its content.
				pEditText = (EditText)pFrameLayout.addFreeView(new EditText(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, pEditTipText, new int[]{BELOW});
				pEditText.setBackgroundResource(R.drawable.layout_bg);
				// setEditText applies the alignment, size 30 and colour. It runs before
				// setPadding, so the padding set next is the final one.
				setEditText(pEditText, Gravity.LEFT, 30, Color.BLACK,false);
				// View.setPadding takes raw pixels: 30 on the left and right, 15 on the top and
				// bottom, inside the background.
				pEditText.setPadding(30, 15, 30, 15);	
				
				parentLayout.addView(frameLayout);
			break;
			
			// Spinner variant. The tip goes below the spinner in size 18, not above the input in
			// size 20 as in the text-area case.
			case SPINNER:
			
				//外層開始
				pFrameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				pTitleLayout = (FreeLayout)pFrameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
				//如果是必填，有星號的話
				if(text.startsWith("*"))
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text.replace("*", ""));
					
					pStarText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pTitleText, new int[]{RIGHT_OF});
					setFreeText(pStarText, Gravity.LEFT, 28, FETColor.MYHELP_TITLE_COLOR, "(必填)");
				}
				//不然就一般的內容
				else
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text);	
				}
				// The spinner is 542 by 76 with the same four_btn_cli background as the
				// question-type spinner.
				pSpinner = (Spinner)pFrameLayout.addFreeView(new Spinner(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, pTitleLayout, new int[]{BELOW});
				pSpinner.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.four_btn_cli));
				// Anchored below the spinner. When hidden, it takes no space under the row.
				pEditTipText = (FreeTextView)pFrameLayout.addFreeView(new FreeTextView(mContext), 542,  LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, pSpinner, new int[]{BELOW});
				setFreeText(pEditTipText, Gravity.LEFT, 18, Color.GRAY, tip);
				// An empty tip hides the label. A null tip throws a NullPointerException before
				// this check ends.
				if(tip.toString().equals(""))
				{
					pEditTipText.setVisibility(View.GONE);
				}
				parentLayout.addView(frameLayout);
			break;
			
			// Radio variant with fixed yes and no choices. The button labels do not depend on text
			// or tip.
			case RADIO:
			
				//外層開始
				pFrameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				pTitleLayout = (FreeLayout)pFrameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
				//如果是必填，有星號的話
				if(text.startsWith("*"))
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text.replace("*", ""));
					
					pStarText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pTitleText, new int[]{RIGHT_OF});
					setFreeText(pStarText, Gravity.LEFT, 28, FETColor.MYHELP_TITLE_COLOR, "(必填)");
				}
				//不然就一般的內容
				else
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text);	
				}
				
				// Holder for the group, 542 wide and centred below the title, like the dedicated
				// radio rows.
				pRadioLayout = (FreeLayout)pFrameLayout.addFreeView(new FreeLayout(mContext), 542, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, pTitleLayout, new int[]{BELOW});
				pRadioGroup = (RadioGroup)pRadioLayout.addFreeView(new RadioGroup(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				pRadioGroup.setOrientation(LinearLayout.HORIZONTAL);

				// pButton1 and pButton2 get fresh ids and replace any earlier RADIO row's buttons
				// in these fields.
				pButton1 = new RadioButton(mContext);
				pButton1.setText("是");
				pButton1.setTextSize(radioBtnTextSize);
				pButton1.setTextColor(Color.BLACK);
				pButton1.setButtonDrawable(R.drawable.btn_left);
				pButton1.setId(getViewID());
				pRadioGroup.addView(pButton1);

				pButton2 = new RadioButton(mContext);
				pButton2.setText("否");
				pButton2.setTextSize(radioBtnTextSize);
				pButton2.setTextColor(Color.BLACK);
				pButton2.setButtonDrawable(R.drawable.btn_center);
				pButton2.setId(getViewID());
				pRadioGroup.addView(pButton2);
				
				parentLayout.addView(frameLayout);
			break;
			
			// Date variant: a plain Button under the title. It has no text or click handler here,
			// so the caller must set both.
			case SETDATE:
			
				//外層開始
				pFrameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				pTitleLayout = (FreeLayout)pFrameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[]{CENTER_HORIZONTAL});
				//如果是必填，有星號的話
				if(text.startsWith("*"))
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text.replace("*", ""));
					
					pStarText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pTitleText, new int[]{RIGHT_OF});
					setFreeText(pStarText, Gravity.LEFT, 28, FETColor.MYHELP_TITLE_COLOR, "(必填)");
				}
				//不然就一般的內容
				else
				{
					pTitleText = (FreeTextView)pTitleLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
					setFreeText(pTitleText, Gravity.LEFT, 30, Color.BLACK, text);	
				}
				// The button is 542 by 76 with the layout_bg_cli drawable, matching the dedicated
				// edit text rows.
				pButton = (Button)pFrameLayout.addFreeView(new Button(mContext), 542, 76, new int[]{CENTER_HORIZONTAL}, pTitleLayout, new int[]{BELOW});
				pButton.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.layout_bg_cli));
				parentLayout.addView(frameLayout);
			break;
		}
	
		
	}
	
	/**
	 * Adds the bottom action row: cancel on the left and confirm on the right, both vertically
	 * centred in a 545 by 100 strip centred in its wrapper.
	 */
	public void addMakeSureButton(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		//外層開始
		makesureLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), 545, 100, new int[]{CENTER_IN_PARENT});

		// The cancel button has no horizontal rule, so it takes the default left position. Its
		// text and icon come from HardCodeWording.CANCEL and ic_cross_3x.
		cancelLayout = (FETBtnLayout)makesureLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		cancelLayout.setBTNText(HardCodeWording.CANCEL);
		cancelLayout.setBTNIcon(R.drawable.ic_cross_3x);

		// ALIGN_PARENT_RIGHT together with CENTER_VERTICAL pins confirm to the right end, on the
		// same line as cancel.
		confirmLayout = (FETBtnLayout)makesureLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
		confirmLayout.setBTNText(HardCodeWording.CONFIRM);
		confirmLayout.setBTNIcon(R.drawable.ic_check_3x);

		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds the notice block: a full-width band with a background colour, holding a 565-wide
	 * centred box with an icon and the notice text.
	 */
	public void addRemind(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		remindFrameLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The colour is set on the full-width band, so it runs edge to edge while the content
		// stays 565 wide.
		remindFrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// The margins of 40 above and below give the coloured band its height around the text.
		remindLayout = (FreeLayout)remindFrameLayout.addFreeView(new FreeLayout(mContext), 565, LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
		setMargin(remindLayout, 0, 40, 0, 40);
		
		// A 40 by 40 box with a 20 by 20 coloured square centred in it. This leaves 10 units of
		// space around the square on each side.
		remindIconLayout = (FreeLayout)remindLayout.addFreeView(new FreeLayout(mContext), 40, 40);
		iconImage = (ImageView)remindIconLayout.addFreeView(new ImageView(mContext), 20, 20, new int[]{CENTER_IN_PARENT});
		iconImage.setBackgroundColor(FETColor.MYHELP_TITLE_COLOR);
		
		// The text is placed RIGHT_OF the icon box. It wraps its content, so long text relies on
		// the 565-wide parent to limit its line length.
		remindText = (FreeTextView)remindLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, remindIconLayout, new int[]{RIGHT_OF});
		setFreeText(remindText, Gravity.LEFT, 26, Color.BLACK, "我們非常重視您反應的問題，請務必留下正確資料，以便為您儘速處理！為確保客戶個人資料安全，當反應內容需進一步釐清時，我們將由專人去電與您確認，造成不便，敬請包涵。");
		
		parentLayout.addView(frameLayout);
	}
	
	/**
	 * Adds an underlined, coloured notice line about personal data, 535 wide and centred, with
	 * margins of 40 above and below.
	 */
	public void addRemindUrl(LinearLayout parentLayout)
	{
		FreeLayout frameLayout = new FreeLayout(mContext);
		
		remindUrlLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		remindUrlText = (FreeTextView)remindUrlLayout.addFreeView(new FreeTextView(mContext), 535, LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
		setFreeText(remindUrlText, Gravity.LEFT, 23, FETColor.MYHELP_TITLE_COLOR, "您填寫以下內容即代表您已知悉範例公司依個人資料保護法第八條告知事項。請參閱：個人資料保護法告知內容");
		// The underline flag is OR'd into the current paint flags so that any flags already set
		// stay on.
		remindUrlText.setPaintFlags(remindUrlText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		setMargin(remindUrlText, 0, 40, 0, 40);
		
		parentLayout.addView(frameLayout);
	}

	/**
	 * Fills the shared generic-row fields with fresh, unattached views. This means they are not
	 * null before addItem first runs.
	 */
	void initLayout()
	{
		// Only these four fields are filled. pEditText, pButton, pRadioGroup and pEditTipText stay
		// null until addItem builds a matching case.
		pFrameLayout = new FreeLayout(mContext);
		pTitleLayout = new FreeLayout(mContext);
		pTitleText = new FreeTextView(mContext);
		pSpinner = new Spinner(mContext);
	}
	
	
}
