/*
 * Holds the views of a form screen in 30 public final fields with broad declared types (TextView,
 * View, ViewGroup, Object), so one class can carry any of three different sets of views. Each of
 * the three constructors takes 31 arguments and fills every field, but from different widget types
 * and in a different order. None of them looks views up itself. Which constructor built an
 * instance decides what each field really holds, so code that casts a field to a narrower type
 * must know that first.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;

public final class FormBinding {
    public final TextView formText27;
    public final View formView2;
    public final TextView formText1;
    public final TextView formText3;
    public final TextView formText4;
    /**
     * Holds an AppCompatCheckBox, a LinearLayout or a plain View, depending on the constructor. A
     * cast to a checkbox is valid only for instances built by the first constructor.
     */
    public final View formView25;
    public final View formView28;
    public final View formView10;
    public final TextView formText5;
    public final TextView formText6;
    public final TextView formText9;
    public final TextView formText11;
    public final View formView13;
    public final TextView formText12;
    /**
     * A NestedScrollView from the first two constructors but a RecyclerView from the third.
     * formGroup8 is likewise a NestedScrollView from the first constructor and a RecyclerView from
     * the other two.
     */
    public final ViewGroup formGroup29;
    public final TextView formText14;
    public final View formView26;
    public final TextView formText15;
    public final View formView7;
    public final View formView16;
    public final TextView formText17;
    public final TextView formText18;
    /**
     * Typed Object because it receives a TaggedDelegate from the first two constructors and a
     * TextView from the third. Test it with instanceof before casting.
     */
    public final Object formObject30;
    public final TextView formText19;
    public final View formView21;
    public final TextView formText20;
    public final TextView formText22;
    public final ViewGroup formGroup8;
    public final TextView formText23;
    public final TextView formText24;

    /**
     * Argument order differs from field order here. editText fills formText27, appCompatCheckBox
     * fills formView25, editText2 fills formView28, and the two NestedScrollViews fill formGroup29
     * and formGroup8. All three constructors take 31 parameters, so the overload is chosen only
     * from the arguments' static types.
     */
    public FormBinding(ConstraintLayout constraintLayout, EditText editText, View view, TextView textView, TextView textView2, TextView textView3, AppCompatCheckBox appCompatCheckBox, EditText editText2, View view2, TextView textView4, TextView textView5, TextView textView6, TextView textView7, View view3, TextView textView8, NestedScrollView nestedScrollView, TextView textView9, EditText editText3, TextView textView10, EditText editText4, View view4, TextView textView11, TextView textView12, TaggedDelegate taggedDelegate, TextView textView13, View view5, TextView textView14, TextView textView15, NestedScrollView nestedScrollView2, TextView textView16, TextView textView17) {
        this.formText27 = editText;
        this.formView2 = view;
        this.formText1 = textView;
        this.formText3 = textView2;
        this.formText4 = textView3;
        this.formView25 = appCompatCheckBox;
        this.formView28 = editText2;
        this.formView10 = view2;
        this.formText5 = textView4;
        this.formText6 = textView5;
        this.formText9 = textView6;
        this.formText11 = textView7;
        this.formView13 = view3;
        this.formText12 = textView8;
        this.formGroup29 = nestedScrollView;
        this.formText14 = textView9;
        this.formView26 = editText3;
        this.formText15 = textView10;
        this.formView7 = editText4;
        this.formView16 = view4;
        this.formText17 = textView11;
        this.formText18 = textView12;
        this.formObject30 = taggedDelegate;
        this.formText19 = textView13;
        this.formView21 = view5;
        this.formText20 = textView14;
        this.formText22 = textView15;
        this.formGroup8 = nestedScrollView2;
        this.formText23 = textView16;
        this.formText24 = textView17;
    }

    /**
     * In this variant editText again fills formText27. Two ConstraintLayouts fill formView7 and
     * formView21, the RecyclerView fills formGroup8, the LinearLayouts fill formView25 and
     * formView26, and editText2 fills formView28.
     */
    public FormBinding(ConstraintLayout constraintLayout, TextView textView, LinearLayout linearLayout, TextView textView2, EditText editText, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6, View view, TextView textView7, NestedScrollView nestedScrollView, TextView textView8, View view2, TextView textView9, TextView textView10, TaggedDelegate taggedDelegate, RecyclerView recyclerView, View view3, ConstraintLayout constraintLayout3, TextView textView11, TextView textView12, View view4, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, EditText editText2, LinearLayout linearLayout2) {
        this.formText1 = textView;
        this.formView25 = linearLayout;
        this.formText3 = textView2;
        this.formText27 = editText;
        this.formText4 = textView3;
        this.formText5 = textView4;
        this.formView7 = constraintLayout2;
        this.formText6 = textView5;
        this.formText9 = textView6;
        this.formView2 = view;
        this.formText11 = textView7;
        this.formGroup29 = nestedScrollView;
        this.formText12 = textView8;
        this.formView10 = view2;
        this.formText14 = textView9;
        this.formText15 = textView10;
        this.formObject30 = taggedDelegate;
        this.formGroup8 = recyclerView;
        this.formView13 = view3;
        this.formView21 = constraintLayout3;
        this.formText17 = textView11;
        this.formText18 = textView12;
        this.formView16 = view4;
        this.formText19 = textView13;
        this.formText20 = textView14;
        this.formText22 = textView15;
        this.formText23 = textView16;
        this.formText24 = textView17;
        this.formView28 = editText2;
        this.formView26 = linearLayout2;
    }

    /**
     * Arguments mostly follow the fields' numbers, from textView in formText1 to textView19 in
     * formObject30. The exceptions are view5, which fills formView25 between formText18 and
     * formText19, and view6, which fills formView26 between formText22 and formText23.
     */
    public FormBinding(ConstraintLayout constraintLayout, TextView textView, View view, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout constraintLayout2, RecyclerView recyclerView, TextView textView6, View view2, TextView textView7, TextView textView8, View view3, TextView textView9, TextView textView10, View view4, TextView textView11, TextView textView12, View view5, TextView textView13, TextView textView14, ConstraintLayout constraintLayout3, TextView textView15, View view6, TextView textView16, TextView textView17, TextView textView18, ConstraintLayout constraintLayout4, RecyclerView recyclerView2, TextView textView19) {
        this.formText1 = textView;
        this.formView2 = view;
        this.formText3 = textView2;
        this.formText4 = textView3;
        this.formText5 = textView4;
        this.formText6 = textView5;
        this.formView7 = constraintLayout2;
        this.formGroup8 = recyclerView;
        this.formText9 = textView6;
        this.formView10 = view2;
        this.formText11 = textView7;
        this.formText12 = textView8;
        this.formView13 = view3;
        this.formText14 = textView9;
        this.formText15 = textView10;
        this.formView16 = view4;
        this.formText17 = textView11;
        this.formText18 = textView12;
        this.formView25 = view5;
        this.formText19 = textView13;
        this.formText20 = textView14;
        this.formView21 = constraintLayout3;
        this.formText22 = textView15;
        this.formView26 = view6;
        this.formText23 = textView16;
        this.formText24 = textView17;
        this.formText27 = textView18;
        this.formView28 = constraintLayout4;
        this.formGroup29 = recyclerView2;
        this.formObject30 = textView19;
    }

}
