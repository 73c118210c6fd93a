/*
 * Shows a label next to a single-line text field over a drawable background; title and editText
 * are created once in the constructor, and the getters and setters only read or replace their
 * text.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.utils.Tool;

public class FETOneLineEditText extends FreeLayout{
    TextView title;
    EditText editText;

    public FETOneLineEditText(Context context) {
        super(context);
        setFreeLayoutWW();
        setBackgroundResource(2130837659);
        title = (TextView) addFreeView(new TextView(context), -2, -2, new int[]{9, 15});
        // setTextSize(float) takes scaled pixels, so the label follows the user's font scale,
        // while the field's size comes from Tool.getFreeTextSize.
        title.setTextSize(18f);
        title.setTextColor(FETColor.MYBILL_TITLE_COLOR);
        title.setPadding(10, 0, 0, 0);
        editText = (EditText) addFreeView(new EditText(context), -1, -2, new int[]{10}, title, new int[]{1});
        editText.setTextSize(Tool.getFreeTextSize(mContext, 28));
        // Transparent so the row's own background drawable shows through behind the typed text.
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Pins the typed text to the bottom edge.
        editText.setGravity(Gravity.BOTTOM);
        editText.setMaxLines(1);
        setMargin(editText, 0, 6, 0, 0);
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
