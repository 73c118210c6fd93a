/*
 * Keeps references to the views of one screen in public final fields: text views, images,
 * constraint layouts, a NestedScrollView, a TaggedDelegate and a BannerBinding. The constructor is
 * the only way to fill it, and it does no lookups of its own. The caller must therefore find or
 * inflate every view first and pass each one in the declared order. The references cannot be
 * swapped after construction, so showing a different set of views needs a new CardBinding.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import banner.BannerBinding;
import app.binding.TaggedDelegate;

public final class CardBinding {
    public final TextView cardText1;
    public final TextView cardText2;
    public final TextView cardText3;
    public final ImageView cardImage4;
    public final ConstraintLayout cardLayout5;
    public final TextView cardText6;
    public final NestedScrollView cardScroll7;
    public final TextView cardText8;
    public final ImageView cardImage9;
    public final ConstraintLayout cardLayout10;
    public final TextView cardText11;
    public final ConstraintLayout cardLayout12;
    public final TaggedDelegate cardToolbar13;
    public final TextView cardText14;
    public final TextView cardText15;
    public final TextView cardText16;
    public final BannerBinding cardBanner17;
    public final TextView cardText18;
    public final ImageView cardImage19;
    public final ConstraintLayout cardLayout20;
    public final TextView cardText21;
    public final TextView cardText22;
    public final ImageView cardImage23;
    public final ConstraintLayout cardLayout24;
    public final TextView cardText25;
    public final TextView cardText26;
    public final ImageView cardImage27;
    public final ConstraintLayout cardLayout28;
    public final TextView cardText29;

    /**
     * Arguments of one type are matched to fields by position, not by name. For example, textView
     * fills cardText1, textView4 fills cardText6 and imageView2 fills cardImage9, while
     * constraintLayout2 fills cardLayout5 and constraintLayout7 fills cardLayout28. Most
     * parameters are TextViews, so swapping two of them still compiles and shows text in the wrong
     * view.
     */
    public CardBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, ImageView imageView, ConstraintLayout constraintLayout2, TextView textView4, NestedScrollView nestedScrollView, TextView textView5, ImageView imageView2, ConstraintLayout constraintLayout3, TextView textView6, ConstraintLayout constraintLayout4, TaggedDelegate taggedDelegate, TextView textView7, TextView textView8, TextView textView9, BannerBinding bannerBinding, TextView textView10, ImageView imageView3, ConstraintLayout constraintLayout5, TextView textView11, TextView textView12, ImageView imageView4, ConstraintLayout constraintLayout6, TextView textView13, TextView textView14, ImageView imageView5, ConstraintLayout constraintLayout7, TextView textView15) {
        this.cardText1 = textView;
        this.cardText2 = textView2;
        this.cardText3 = textView3;
        this.cardImage4 = imageView;
        this.cardLayout5 = constraintLayout2;
        this.cardText6 = textView4;
        this.cardScroll7 = nestedScrollView;
        this.cardText8 = textView5;
        this.cardImage9 = imageView2;
        this.cardLayout10 = constraintLayout3;
        this.cardText11 = textView6;
        this.cardLayout12 = constraintLayout4;
        this.cardToolbar13 = taggedDelegate;
        this.cardText14 = textView7;
        this.cardText15 = textView8;
        this.cardText16 = textView9;
        // The banner is passed in as one whole BannerBinding rather than as separate views, so
        // this class has no fields of its own for the banner's contents.
        this.cardBanner17 = bannerBinding;
        this.cardText18 = textView10;
        this.cardImage19 = imageView3;
        this.cardLayout20 = constraintLayout5;
        this.cardText21 = textView11;
        this.cardText22 = textView12;
        this.cardImage23 = imageView4;
        this.cardLayout24 = constraintLayout6;
        this.cardText25 = textView13;
        this.cardText26 = textView14;
        this.cardImage27 = imageView5;
        this.cardLayout28 = constraintLayout7;
        this.cardText29 = textView15;
    }

}
