/*
 * Holds the views of a screen in 23 public final fields with broad types, filled by one of two
 * constructors that take different sets of widgets. Neither constructor looks views up; the caller
 * passes them in. Which constructor was used decides what each field really is. For instance,
 * settingsText18 is a TextView from the first constructor and a RadioButton from the second.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;

public final class SettingsBinding {
    /**
     * A ConstraintLayout Group from the first constructor and an EditText from the second. Treat
     * it as a plain View unless you know which constructor built the instance.
     */
    public final View settingsView12;
    public final TextView settingsText2;
    public final TextView settingsText3;
    public final ImageView settingsImage1;
    public final TextView settingsText4;
    public final View settingsView8;
    public final View settingsView13;
    public final TextView settingsText18;
    public final View settingsView21;
    public final TextView settingsText14;
    public final TextView settingsText19;
    public final Spinner settingsSpinner10;
    public final TextView settingsText5;
    public final TextView settingsText15;
    public final View settingsView11;
    public final TextView settingsText6;
    public final TextView settingsText20;
    /**
     * A RecyclerView from the first constructor but a plain View from the second, so setting an
     * adapter needs a cast that only the first case supports.
     */
    public final View settingsView17;
    public final TextView settingsText16;
    public final TaggedDelegate settingsToolbar9;
    public final View settingsView22;
    public final View settingsView23;
    public final TextView settingsText7;

    /**
     * Arguments map by position, not by field number. group fills settingsView12, imageView2 fills
     * settingsView13, textView13 fills settingsView21 and textView15 fills settingsView23.
     */
    public SettingsBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, Group group, TextView textView4, ImageView imageView2, TextView textView5, TextView textView6, TextView textView7, TextView textView8, View view, TaggedDelegate taggedDelegate, TextView textView9, RecyclerView recyclerView, Spinner spinner, TextView textView10, TextView textView11, TextView textView12, TextView textView13, View view2, TextView textView14, TextView textView15) {
        this.settingsImage1 = imageView;
        this.settingsText2 = textView;
        this.settingsText3 = textView2;
        this.settingsText4 = textView3;
        this.settingsView12 = group;
        this.settingsText5 = textView4;
        this.settingsView13 = imageView2;
        this.settingsText6 = textView5;
        this.settingsText7 = textView6;
        this.settingsText14 = textView7;
        this.settingsText15 = textView8;
        this.settingsView8 = view;
        this.settingsToolbar9 = taggedDelegate;
        this.settingsText16 = textView9;
        this.settingsView17 = recyclerView;
        this.settingsSpinner10 = spinner;
        this.settingsText18 = textView10;
        this.settingsText19 = textView11;
        this.settingsText20 = textView12;
        this.settingsView21 = textView13;
        this.settingsView11 = view2;
        this.settingsView22 = textView14;
        this.settingsView23 = textView15;
    }

    /**
     * In this variant several TextView fields receive subclasses. radioButton, radioButton2 and
     * radioButton3 fill settingsText18, settingsText19 and settingsText20, and editText3 to
     * editText5 fill settingsText14 to settingsText16. settingsView22 and settingsView23 get the
     * second Spinner and the NestedScrollView.
     */
    public SettingsBinding(ConstraintLayout constraintLayout, EditText editText, TextView textView, TextView textView2, ImageView imageView, TextView textView3, View view, EditText editText2, RadioButton radioButton, LinearLayout linearLayout, EditText editText3, RadioButton radioButton2, Spinner spinner, TextView textView4, EditText editText4, View view2, TextView textView5, RadioButton radioButton3, View view3, EditText editText5, TaggedDelegate taggedDelegate, Spinner spinner2, NestedScrollView nestedScrollView, TextView textView6) {
        this.settingsView12 = editText;
        this.settingsText2 = textView;
        this.settingsText3 = textView2;
        this.settingsImage1 = imageView;
        this.settingsText4 = textView3;
        this.settingsView8 = view;
        this.settingsView13 = editText2;
        this.settingsText18 = radioButton;
        this.settingsView21 = linearLayout;
        this.settingsText14 = editText3;
        this.settingsText19 = radioButton2;
        this.settingsSpinner10 = spinner;
        this.settingsText5 = textView4;
        this.settingsText15 = editText4;
        this.settingsView11 = view2;
        this.settingsText6 = textView5;
        this.settingsText20 = radioButton3;
        this.settingsView17 = view3;
        this.settingsText16 = editText5;
        this.settingsToolbar9 = taggedDelegate;
        this.settingsView22 = spinner2;
        this.settingsView23 = nestedScrollView;
        this.settingsText7 = textView6;
    }

}
