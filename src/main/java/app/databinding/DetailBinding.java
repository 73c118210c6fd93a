package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TaggedDelegate;

/**
 * Holds the views of one detail screen. Each field is set once in the constructor and never
 * reassigned.
 */
public final class DetailBinding {
    public final TextView detailText1;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final ConstraintLayout detailLayout5;
    public final TextView detailText6;
    public final TextView detailText7;
    public final TextView detailText8;
    public final TextView detailText9;
    public final TextView detailText10;
    public final TextView detailText11;
    public final TextView detailText12;
    public final TextView detailText13;
    public final ConstraintLayout detailLayout14;
    public final TextView detailText15;
    public final TextView detailText16;
    public final ConstraintLayout detailLayout17;
    public final TextView detailText18;
    public final TextView detailText19;
    public final TextView detailText20;
    public final TextView detailText21;
    public final ConstraintLayout detailLayout22;
    public final TextView detailText23;
    public final TextView detailText24;
    public final TextView detailText25;
    public final TextView detailText26;
    public final TextView detailText27;
    public final TextView detailText28;
    public final TextView detailText29;
    public final TaggedDelegate detailToolbar30;
    public final TextView detailText31;
    public final ConstraintLayout detailLayout32;
    public final TextView detailText33;
    public final TextView detailText34;
    public final ConstraintLayout detailLayout35;
    public final TextView detailText36;
    public final ConstraintLayout detailLayout37;
    public final TextView detailText38;
    public final TextView detailText39;
    public final TextView detailText40;
    public final ConstraintLayout detailLayout41;
    public final TextView detailText42;
    public final TextView detailText43;
    public final TextView detailText44;
    public final TextView detailText45;
    public final ConstraintLayout detailLayout46;
    public final TextView detailText47;
    public final TextView detailText48;
    public final ConstraintLayout detailLayout49;
    public final TextView detailText50;

    /**
     * The parameters must be passed in exactly this order. Almost every one is a TextView, so a
     * call with two views swapped still compiles and binds the wrong view to a field. The first
     * ConstraintLayout is not kept in any field, so constraintLayout2 maps to detailLayout5 and
     * textView to detailText1.
     */
    public DetailBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, ConstraintLayout constraintLayout3, TextView textView13, TextView textView14, ConstraintLayout constraintLayout4, TextView textView15, TextView textView16, TextView textView17, TextView textView18, ConstraintLayout constraintLayout5, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, TaggedDelegate taggedDelegate, TextView textView26, ConstraintLayout constraintLayout6, TextView textView27, TextView textView28, ConstraintLayout constraintLayout7, TextView textView29, ConstraintLayout constraintLayout8, TextView textView30, TextView textView31, TextView textView32, ConstraintLayout constraintLayout9, TextView textView33, TextView textView34, TextView textView35, TextView textView36, ConstraintLayout constraintLayout10, TextView textView37, TextView textView38, ConstraintLayout constraintLayout11, TextView textView39) {
        this.detailText1 = textView;
        this.detailText2 = textView2;
        this.detailText3 = textView3;
        this.detailText4 = textView4;
        // From here on, the number in a field name counts every view, while parameter names count
        // only their own type. For example, textView5 fills detailText6.
        this.detailLayout5 = constraintLayout2;
        this.detailText6 = textView5;
        this.detailText7 = textView6;
        this.detailText8 = textView7;
        this.detailText9 = textView8;
        this.detailText10 = textView9;
        this.detailText11 = textView10;
        this.detailText12 = textView11;
        this.detailText13 = textView12;
        this.detailLayout14 = constraintLayout3;
        this.detailText15 = textView13;
        this.detailText16 = textView14;
        this.detailLayout17 = constraintLayout4;
        this.detailText18 = textView15;
        this.detailText19 = textView16;
        this.detailText20 = textView17;
        this.detailText21 = textView18;
        this.detailLayout22 = constraintLayout5;
        this.detailText23 = textView19;
        this.detailText24 = textView20;
        this.detailText25 = textView21;
        this.detailText26 = textView22;
        this.detailText27 = textView23;
        this.detailText28 = textView24;
        this.detailText29 = textView25;
        // This is the only parameter here that is not a TextView or ConstraintLayout. It sits
        // between textView25 and textView26.
        this.detailToolbar30 = taggedDelegate;
        this.detailText31 = textView26;
        this.detailLayout32 = constraintLayout6;
        this.detailText33 = textView27;
        this.detailText34 = textView28;
        this.detailLayout35 = constraintLayout7;
        this.detailText36 = textView29;
        this.detailLayout37 = constraintLayout8;
        this.detailText38 = textView30;
        this.detailText39 = textView31;
        this.detailText40 = textView32;
        this.detailLayout41 = constraintLayout9;
        this.detailText42 = textView33;
        this.detailText43 = textView34;
        this.detailText44 = textView35;
        this.detailText45 = textView36;
        this.detailLayout46 = constraintLayout10;
        this.detailText47 = textView37;
        this.detailText48 = textView38;
        this.detailLayout49 = constraintLayout11;
        this.detailText50 = textView39;
    }

}
