/*
 * Builds the contact form on top of the inherited title bar and content area. The form is one
 * scrolling column: a heading, stacked email, mobile and question-type rows, a message label and
 * box, and a send button. Each view is placed BELOW the view added just before it, so the
 * constructor's call order sets the on-screen order, and every anchor must be added before the
 * view that refers to it. The input fields, the question-type row and its value text, and the send
 * button are kept in public fields so other code can read input and attach handlers.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeTextView;

public class ContactQbonLayout extends BaseLayout {
    public FreeEditText mailEditText;
    public FreeEditText mobileEditText;
    public IconInputLayout questionTypeLayout;
    public FreeTextView questionTypeText;
    public FreeEditText contentText;
    public CustomFreeLayout sendLayout;

    public ContactQbonLayout(Context context) {
        super(context);

        titleText.setText(context.getString(R.string.qbon_title_contact_qbon));

        // The scroll view fills contentLayout so the form can scroll when it is taller than the
        // space under the title bar. Every form view below is added to scrollLayout, not to
        // contentLayout.
        FreeLayout scrollLayout = contentLayout.addFreeScrollView(new FreeLayout(context), FreeLayout.MATCH_PARENT,
                FreeLayout.MATCH_PARENT);

        FreeTextView typeTitleText = (FreeTextView) scrollLayout.addFreeView(new FreeTextView(context), 580,
                FreeLayout.WRAP_CONTENT, new int[]{FreeLayout.CENTER_HORIZONTAL});
        setMargin(typeTitleText, 0, ViewCaculate.getPadding(15), 0, 0);
        setFreeText(typeTitleText, Gravity.LEFT, ViewCaculate.getTextSize(18), Color.GRAY,
                context.getString(R.string.qbon_contact_qbon_type_title));

        // The three input rows share the 580 by 87 size and use the top, center and bottom input
        // backgrounds in stacking order. Reordering the rows means swapping these drawables as
        // well.
        IconInputLayout emailLayout = (IconInputLayout) scrollLayout.addFreeView(new IconInputLayout(context), 580, 87,
                new int[]{FreeLayout.CENTER_HORIZONTAL}, typeTitleText, new int[]{FreeLayout.BELOW});
        emailLayout.setBackgroundResource(R.drawable.qbon_bg_input_top);
        emailLayout.icon.setBackgroundResource(R.drawable.qbon_icon_mail);

        setFreeText(emailLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY,
                context.getString(R.string.qbon_contact_qbon_email_title));
        setMargin(emailLayout, 0, ViewCaculate.getPadding(20), 0, 0);

        setFreeEditText(emailLayout.inputEditText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        mailEditText = emailLayout.inputEditText;
        mailEditText.setGravity(Gravity.RIGHT);
        mailEditText.setSingleLine(true);

        IconInputLayout mobileLayout = (IconInputLayout) scrollLayout.addFreeView(new IconInputLayout(context), 580, 87,
                new int[]{FreeLayout.CENTER_HORIZONTAL}, emailLayout, new int[]{FreeLayout.BELOW});
        mobileLayout.setBackgroundResource(R.drawable.qbon_bg_input_center);
        mobileLayout.icon.setBackgroundResource(R.drawable.qbon_icon_phone);

        setFreeText(mobileLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY,
                context.getString(R.string.qbon_contact_qbon_mobile_title));

        setFreeEditText(mobileLayout.inputEditText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        mobileEditText = mobileLayout.inputEditText;
        mobileEditText.setSingleLine(true);
        mobileEditText.setGravity(Gravity.RIGHT);
        // Like the email field, the mobile field is single-line and right-aligned. The phone input
        // type also asks the keyboard for a phone keypad.
        mobileEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        questionTypeLayout = (IconInputLayout) scrollLayout.addFreeView(new IconInputLayout(context), 580, 87,
                new int[]{FreeLayout.CENTER_HORIZONTAL}, mobileLayout, new int[]{FreeLayout.BELOW});

        questionTypeLayout.icon.setBackgroundResource(R.drawable.qbon_icon_use);
        questionTypeLayout.setBackgroundResource(R.drawable.qbon_bg_input_bottom);

        setFreeText(questionTypeLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18),
                Color.GRAY, context.getString(R.string.qbon_contact_qbon_question_type));

        // Nothing is typed into the question-type row. Its edit text is hidden, and the chosen
        // value is shown in questionTypeText next to the arrow.
        questionTypeLayout.inputEditText.setVisibility(View.GONE);

        View arrowView = questionTypeLayout.addFreeView(new View(context), 30, 30, new int[]{
                FreeLayout.CENTER_VERTICAL, FreeLayout.ALIGN_PARENT_RIGHT});
        arrowView.setBackgroundResource(R.drawable.qbon_img_list_arrow);
        setMargin(arrowView, 0, 0, ViewCaculate.getPadding(12), 0);

        // questionTypeText is placed LEFT_OF the arrow, so the arrow must be added first. It
        // starts empty and, being WRAP_CONTENT, extends leftward from the arrow as its text gets
        // longer.
        questionTypeText = (FreeTextView) questionTypeLayout.addFreeView(new FreeTextView(context),
                FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, new int[]{FreeLayout.CENTER_VERTICAL}, arrowView,
                new int[]{FreeLayout.LEFT_OF});
        setFreeText(questionTypeText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.BLACK, "");

        setMargin(questionTypeLayout.inputTitleText, ViewCaculate.getPadding(7), 0, 0, 0);

        // The message label has two anchors: it sits below the question-type row and aligns its
        // left edge with typeTitleText, so it lines up with the heading.
        FreeTextView contentTitleText = (FreeTextView) scrollLayout.addFreeView(new FreeTextView(context),
                FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, questionTypeLayout, new int[]{FreeLayout.BELOW},
                typeTitleText, new int[]{FreeLayout.ALIGN_LEFT});
        setFreeText(contentTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY,
                context.getString(R.string.qbon_contact_qbon_content_title));

        // At 200 high the message box is more than twice an input row. Unlike the email and mobile
        // fields it is not made single-line. The 10 padding on every side keeps text off the
        // border drawable.
        contentText = (FreeEditText) scrollLayout.addFreeView(new FreeEditText(context), 580, 200,
                new int[]{FreeLayout.CENTER_HORIZONTAL}, contentTitleText, new int[]{FreeLayout.BELOW});
        contentText.setBackgroundResource(R.drawable.qbon_bg_register_border);
        contentText.setPadding(ViewCaculate.getPadding(10), ViewCaculate.getPadding(10), ViewCaculate.getPadding(10),
                ViewCaculate.getPadding(10));

        setFreeEditText(contentText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        setMargin(contentText, 0, ViewCaculate.getPadding(7), 0, 0);

        // The send button is given a normal and a pressed red background. Its label is a centred
        // child text, so sendLayout, not the text, is the button view.
        sendLayout = (CustomFreeLayout) scrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74,
                new int[]{FreeLayout.CENTER_HORIZONTAL}, contentText, new int[]{FreeLayout.BELOW});
        setMargin(sendLayout, 0, ViewCaculate.getPadding(15), 0, 0);

        FreeTextView sendText = (FreeTextView) sendLayout.addFreeView(new FreeTextView(context),
                FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, new int[]{FreeLayout.CENTER_IN_PARENT});
        setFreeText(sendText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.WHITE,
                context.getString(R.string.contact_qbon_send));

        // This empty spacer below the send button makes the scroll content end with a gap after
        // the button.
        scrollLayout
                .addFreeView(new View(context), FreeLayout.WRAP_CONTENT, ViewCaculate.getPadding(20), sendLayout,
                        new int[]{FreeLayout.BELOW});
    }
}
