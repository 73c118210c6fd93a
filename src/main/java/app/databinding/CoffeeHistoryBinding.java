/*
 * Builds a holder for the fragment_coffee_history layout. inflate() loads the layout and hands its
 * root to bind(), which looks up the list and the progress view and wraps the progress view in a
 * TaggedDelegate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.R;

import app.binding.TaggedDelegate;

/**
 * Two overloads that differ only in argument order. Both keep the root, the list and the loading
 * view (emptyState).
 */
public final class CoffeeHistoryBinding {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final TaggedDelegate emptyState;

    public CoffeeHistoryBinding(ConstraintLayout constraintLayout, TaggedDelegate taggedDelegate, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.emptyState = taggedDelegate;
        this.recyclerView = recyclerView;
    }

    public CoffeeHistoryBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, TaggedDelegate taggedDelegate) {
        this.root = constraintLayout;
        this.recyclerView = recyclerView;
        this.emptyState = taggedDelegate;
    }

    /** Binds a history layout: its recycler_view list and its progress_dialog loading view. */
    public static CoffeeHistoryBinding bind(View view) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException. If an id is
        // missing from the layout, findViewById returns null; casting null succeeds, so the field
        // is simply null.
        return new CoffeeHistoryBinding((ConstraintLayout) view, (RecyclerView) view.findViewById(R.id.recycler_view),
            new TaggedDelegate(view.findViewById(R.id.progress_dialog), 10));
    }

    public static CoffeeHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the call returns the layout's own root rather than
        // the parent, which is the view bind() expects. Attaching is then done by hand, so parent
        // must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_coffee_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
