/*
 * Builds a labelled drop-down: a vertical column 580 units wide holding a header row, a 10-high
 * spacer and a Spinner. In the one-argument constructor the header holds a title and a note. The
 * two-argument constructor puts a colored 20x20 square before them and uses margins instead of top
 * padding. Items come either from a caller's adapter or from setItems, which builds a string
 * adapter with fitted text size. setAdapter records whichever adapter is in use. The selection is
 * read back through getSpinnerText or reported through setOnItemSelectedListener.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.utils.Tool;

public class FETSpinnerLayout extends FreeLayout{
    TextView titleView;
    TextView noteView;
    Spinner spinner;
    ArrayAdapter<String> adapter;
    View iconView;

    public FETSpinnerLayout(Context context)
    {
        super(context);
        LinearLayout fl = (LinearLayout) addFreeView(new LinearLayout(context), 580, -2);
        fl.setOrientation(LinearLayout.VERTICAL);
        // Top padding goes through getZoomSize because setPadding takes raw pixels.
        fl.setPadding(0, getZoomSize(10), 0, 0);
        FreeLayout layout = (FreeLayout) addFreeLinearView(fl, new FreeLayout(context), -2, -2);
        titleView = (TextView) layout.addFreeView(new TextView(context), -2, -2, new int[] {
            9
        });
        noteView = (TextView) layout.addFreeView(new TextView(context), -2, -2, titleView, new int[] {
            1
        });
        addFreeLinearView(fl, new View(context), -1, 10);
        spinner = (Spinner) addFreeLinearView(fl, new Spinner(context), -1, -2);
        spinner.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));
    }

    public FETSpinnerLayout(Context context, int i)
    {
        super(context);
        LinearLayout fl = (LinearLayout) addFreeView(new LinearLayout(context), 580, -2);
        fl.setOrientation(LinearLayout.VERTICAL);
        FreeLayout layout = (FreeLayout) addFreeLinearView(fl, new FreeLayout(context), -2, -2);
        // iconView is only created here, so setIconColor changes nothing on layouts built by the
        // one-argument constructor.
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
        addFreeLinearView(fl, new View(context), -1, 10);
        spinner = (Spinner) addFreeLinearView(fl, new Spinner(context), -1, -2);
        spinner.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));
    }

    public String getSpinnerText()
    {
        // Needs an adapter with at least one item: getSelectedItem returns null when nothing is
        // selected, and toString would then throw.
        return spinner.getSelectedItem().toString();
    }

    public void setAdapter(ArrayAdapter<String> arrayadapter)
    {
        adapter = arrayadapter;
        spinner.setAdapter(arrayadapter);
    }

    public void setIconColor(int i)
    {
        if(iconView != null)
            iconView.setBackgroundColor(i);
    }

    public void setItems(String as[])
    {
        // An anonymous subclass lets the closed spinner's text size be fitted; drop-down rows use
        // the standard dropdown layout without this override.
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, as) {

            @Override
            public View getView(int i, View view, ViewGroup viewgroup)
            {
                view = super.getView(i, view, viewgroup);
                // The cast holds because the root of android.R.layout.simple_spinner_item is a
                // TextView.
                TextView textview = (TextView)view;
                // The size is reapplied on every getView call, so recycled views also get the
                // fitted size of 28.
                textview.setTextSize(TextFitSize.setTextSizeFitSp(FETSpinnerLayout.this.mContext, 28f));
                return view;
            }

        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Goes through setAdapter so the adapter field and the spinner always refer to the same
        // adapter.
        setAdapter(adapter);
    }

    public void setNoteText(String s, int i)
    {
        setFreeText(noteView, 3, 28, i, s);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onitemselectedlistener)
    {
        spinner.setOnItemSelectedListener(onitemselectedlistener);
    }

    public void setSpinnerBackgroundResource(int i)
    {
        spinner.setBackgroundDrawable(Tool.readDrawable(mContext, i));
    }

    public void setTitle(String s)
    {
        setFreeText(titleView, 3, 28, FETColor.TEXTVIEW_COLOR, s);
    }
}
