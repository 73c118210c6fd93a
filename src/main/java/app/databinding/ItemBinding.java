/*
 * Binds an existing row view to its number and title text views and fails at once if either one is
 * absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvotec.R;

import util.ViewFinder;

public final class ItemBinding {
    public final ConstraintLayout root;
    public final TextView number;
    public final TextView title;

    public ItemBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.number = textView;
        this.title = textView2;
    }

    /**
     * Looks up num, then title. i is set to each id before its lookup, so the exception names the
     * first id that came back null, for example title when num exists but title does not.
     */
    public static ItemBinding bind(View view) {
        int i = R.id.num;
        TextView textView = (TextView) ViewFinder.findChildViewById(R.id.num, view);
        if (textView != null) {
            i = R.id.title;
            TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.title, view);
            if (textView2 != null) {
                return new ItemBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
