/*
 * Builds a labelled text-entry block as a vertical column 580 units wide. A header row holds the
 * title and note, plus a colored square in the two-argument constructor. Spacers and an EditText
 * follow the header. Both constructors finish with addEditText, so the field always sits below the
 * header. The public methods read or set the field's text, hint and input type, and setNoteText
 * also recolors the square when there is one.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class FETTitleNoteEditText extends FreeLayout{
    TextView titleView;
    TextView noteView;
    EditText editText;
    View iconView;

    public FETTitleNoteEditText(Context context)
    {
        super(context);
        LinearLayout fl = (LinearLayout) addFreeView(new LinearLayout(context), 580, -2);
        // 1 is LinearLayout.VERTICAL, stacking the header, spacers and field top to bottom.
        fl.setOrientation(1);
        FreeLayout layout = (FreeLayout) addFreeLinearView(fl, new FreeLayout(context), -2, -2);
        titleView = (TextView) layout.addFreeView(new TextView(context), -2, -2, new int[] {
            9
        });
        noteView = (TextView) layout.addFreeView(new TextView(context), -2, -2, titleView, new int[] {
            1
        });
        setMargin(noteView, 10, 0, 0, 0);
        addEditText(fl);
    }

    public FETTitleNoteEditText(Context context, int i)
    {
        super(context);
        LinearLayout fl = (LinearLayout) addFreeView(new LinearLayout(context), 580, -2);
        fl.setOrientation(1);
        FreeLayout layout = (FreeLayout) addFreeLinearView(fl, new FreeLayout(context), -2, -2);
        iconView = layout.addFreeView(new View(context), 20, 20, new int[] {
            10, 9
        });
        iconView.setBackgroundColor(i);
        titleView = (TextView) layout.addFreeView(new TextView(context), -2, -2, iconView, new int[] {
            1
        });
        noteView = (TextView) layout.addFreeView(new TextView(context), -2, -2, titleView, new int[] {
            1
        });
        setMargin(iconView, 10, 15, 0, 0);
        setMargin(titleView, 10, 0, 0, 0);
        setMargin(noteView, 10, 0, 0, 0);
        addEditText(fl);
    }

    /**
     * Appends, in order, a 12-high spacer, an 80-high field with a drawable background and another
     * 12-high spacer.
     */
    private void addEditText(LinearLayout fl)
    {
        addFreeLinearView(fl, new View(mContext), -1, 12);
        editText = (EditText) addFreeLinearView(fl, new EditText(mContext), -1, 80);
        editText.setBackgroundResource(2130837659);
        addFreeLinearView(fl, new View(mContext), -1, 12);
        // This is the FreeLayout styling overload taking the EditText, not the public
        // setEditText(String) below, which only replaces the text.
        setEditText(editText, 16, 28, FETColor.TEXTVIEW_COLOR, true);
    }

    public String getEditText()
    {
        return editText.getText().toString();
    }

    public void setEditHintText(String s)
    {
        editText.setHint(s);
    }

    public void setEditInputType(int i)
    {
        // setEms(10) also fixes the field's width to ten ems each time the input type is set.
        editText.setEms(10);
        editText.setInputType(i);
    }

    public void setEditText(String s)
    {
        editText.setText(s);
    }

    public void setIconColor(int i)
    {
        if(iconView != null)
            iconView.setBackgroundColor(i);
    }

    public void setNoteText(String s, int i)
    {
        setFreeText(noteView, 3, 28, i, s);
        // Recolors the square only for the two-argument constructor; otherwise iconView is null
        // and only the note changes.
        setIconColor(i);
    }

    public void setTitleText(String s)
    {
        setFreeText(titleView, 3, 28, FETColor.TEXTVIEW_COLOR, s);
    }
}
