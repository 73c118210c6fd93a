package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TaggedDelegate;

/**
 * Holds the views of one profile screen. The field numbers follow constructor argument order.
 */
public final class ProfileBinding {
    public final ImageView profileImage1;
    public final ImageView profileImage2;
    public final ConstraintLayout profileLayout3;
    public final TextView profileText4;
    public final TextView profileText5;
    public final TextView profileText6;
    public final View profileView7;
    public final TextView profileText8;
    public final TextView profileText9;
    public final AppCompatCheckBox profileCheckBox10;
    public final TextView profileText11;
    public final View profileView12;
    public final TextView profileText13;
    public final TextView profileText14;
    public final TextView profileText15;
    public final ConstraintLayout profileLayout16;
    public final TextView profileText17;
    public final TextView profileText18;
    public final TextView profileText19;
    public final TextView profileText20;
    public final ConstraintLayout profileLayout21;
    public final TextView profileText22;
    public final TextView profileText23;
    public final TaggedDelegate profileToolbar24;
    public final ImageView profileImage25;
    public final ConstraintLayout profileLayout26;
    public final TextView profileText27;
    public final TextView profileText28;
    public final TextView profileText29;
    public final TextView profileText30;
    public final ImageView profileImage31;
    public final View profileView32;
    public final ConstraintLayout profileLayout33;
    public final TextView profileText34;
    public final TextView profileText35;
    public final TextView profileText36;
    public final TextView profileText37;

    /**
     * The first ConstraintLayout is not stored, so constraintLayout2 fills profileLayout3. Several
     * parameters share a type, so a reordered call still compiles and binds the wrong views.
     */
    public ProfileBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, View view, TextView textView4, TextView textView5, AppCompatCheckBox appCompatCheckBox, TextView textView6, View view2, TextView textView7, TextView textView8, TextView textView9, ConstraintLayout constraintLayout3, TextView textView10, TextView textView11, TextView textView12, TextView textView13, ConstraintLayout constraintLayout4, TextView textView14, TextView textView15, TaggedDelegate taggedDelegate, ImageView imageView3, ConstraintLayout constraintLayout5, TextView textView16, TextView textView17, TextView textView18, TextView textView19, ImageView imageView4, View view3, ConstraintLayout constraintLayout6, TextView textView20, TextView textView21, TextView textView22, TextView textView23) {
        this.profileImage1 = imageView;
        this.profileImage2 = imageView2;
        this.profileLayout3 = constraintLayout2;
        this.profileText4 = textView;
        this.profileText5 = textView2;
        this.profileText6 = textView3;
        this.profileView7 = view;
        this.profileText8 = textView4;
        this.profileText9 = textView5;
        // This is the only checkbox here. It stays typed as AppCompatCheckBox, so callers can read
        // its checked state without a cast.
        this.profileCheckBox10 = appCompatCheckBox;
        this.profileText11 = textView6;
        this.profileView12 = view2;
        this.profileText13 = textView7;
        this.profileText14 = textView8;
        this.profileText15 = textView9;
        this.profileLayout16 = constraintLayout3;
        this.profileText17 = textView10;
        this.profileText18 = textView11;
        this.profileText19 = textView12;
        this.profileText20 = textView13;
        this.profileLayout21 = constraintLayout4;
        this.profileText22 = textView14;
        this.profileText23 = textView15;
        // The TaggedDelegate sits between textView15 and imageView3. Its position is fixed by the
        // parameter list.
        this.profileToolbar24 = taggedDelegate;
        this.profileImage25 = imageView3;
        this.profileLayout26 = constraintLayout5;
        this.profileText27 = textView16;
        this.profileText28 = textView17;
        this.profileText29 = textView18;
        this.profileText30 = textView19;
        this.profileImage31 = imageView4;
        this.profileView32 = view3;
        this.profileLayout33 = constraintLayout6;
        this.profileText34 = textView20;
        this.profileText35 = textView21;
        this.profileText36 = textView22;
        this.profileText37 = textView23;
    }

}
