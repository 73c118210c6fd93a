/*
 * Applies list changes to a RecyclerView by reaching into its members. dispatchUpdate forwards one
 * operation to a method on the view's n member. The three offset methods walk the attached
 * children through f and the cached holders in c.c, adjusting holders whose position field c is in
 * range. Each offset method ends by setting a flag on the RecyclerView, and the insert and move
 * methods also request a layout.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import u4.e0_2;
import u4.j0_2;
import u4.s0_2;

public final class RecyclerUpdater {
    public final RecyclerView recyclerView;

    public RecyclerUpdater(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void dispatchUpdate(u4.a_2 op) {
        RecyclerView recyclerView = this.recyclerView;
        // The operation code selects the call: 1 goes to j0, 2 to m0, 4 to o0 with the
        // RecyclerView itself as the first argument, and 8 to l0. Any other value returns without
        // effect. For op.a == 8, the call is n.l0(op.b, op.c).
        int cmd = op.a;
        if (cmd == 1) {
            recyclerView.n.j0(op.b, op.c);
            return;
        }
        if (cmd == 2) {
            recyclerView.n.m0(op.b, op.c);
            return;
        }
        if (cmd != 4) {
            if (cmd != 8) {
                return;
            }
            recyclerView.n.l0(op.b, op.c);
        } else {
            recyclerView.n.o0(recyclerView, op.b, op.c);
        }
    }

    public final s0_2 findViewHolderAtPosition(int position) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.f.y();
        s0_2 holder = null;
        for (int i = 0; i < childCount; i++) {
            s0_2 candidate = RecyclerView.M(recyclerView.f.x(i));
            if (candidate != null && !candidate.h() && candidate.c == position) {
                // stop at the first holder whose view is not hidden
                if (!((ArrayList) recyclerView.f.b).contains(candidate.a)) {
                    holder = candidate;
                    break;
                }
                // A match whose a is listed in f.b is remembered, but the search goes on, so a
                // later unlisted match replaces it.
                holder = candidate;
            }
        }
        // Returns null when nothing matched or every match had its a in f.b. With two matches at
        // position 3, the first listed and the second not, the second is returned.
        if (holder == null || ((ArrayList) recyclerView.f.b).contains(holder.a)) {
            return null;
        }
        return holder;
    }

    public final void offsetPositionsForRemoving(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.f.y();
        // Removal covers positionStart inclusive to positionEnd exclusive: start 2 with count 3
        // touches positions 2, 3 and 4. The holders' c values are not shifted here.
        int positionEnd = itemCount + positionStart;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.f.x(i);
            s0_2 holder = RecyclerView.M(child);
            if (holder != null && !holder.o()) {
                int position = holder.c;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    holder.a(1024);
                    ((e0_2) child.getLayoutParams()).c = true;
                }
            }
        }
        j0_2 recycler = recyclerView.c;
        ArrayList cachedViews = recycler.c;
        // The cached list is walked from the end, so if recycler.h(index) takes the entry out of
        // the list, the indices still to be visited do not shift.
        for (int index = cachedViews.size() - 1; index >= 0; index--) {
            s0_2 holder = (s0_2) cachedViews.get(index);
            if (holder != null) {
                int position = holder.c;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    recycler.h(index);
                }
            }
        }
        recyclerView.C0 = true;
    }

    public final void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.f.y();
        for (int i = 0; i < childCount; i++) {
            s0_2 holder = RecyclerView.M(recyclerView.f.x(i));
            // Each holder at or after positionStart gets l(itemCount, false). Inserting 2 at
            // position 5 offsets a holder at 5 and leaves one at 4 alone. y0.f is set only if some
            // attached holder was offset.
            if (holder != null && !holder.o() && holder.c >= positionStart) {
                holder.l(itemCount, false);
                recyclerView.y0.f = true;
            }
        }
        ArrayList cachedViews = recyclerView.c.c;
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            s0_2 holder = (s0_2) cachedViews.get(i);
            // Cached holders get the same offset, but without the o() check and without setting
            // y0.f.
            if (holder != null && holder.c >= positionStart) {
                holder.l(itemCount, false);
            }
        }
        recyclerView.requestLayout();
        recyclerView.B0 = true;
    }

    public final void offsetPositionsForMove(int from, int to) {
        int inBetweenOffset;
        int end;
        int start;
        int position;
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.f.y();
        // Only positions between from and to inclusive are touched. The holder at from gets to -
        // from, and the rest shift one step the other way. Moving 2 to 5: holder 2 gets +3 and
        // holders 3 to 5 get -1. Moving 5 to 2: holder 5 gets -3 and holders 2 to 4 get +1.
        if (from < to) {
            inBetweenOffset = -1;
            end = to;
            start = from;
        } else {
            inBetweenOffset = 1;
            end = from;
            start = to;
        }
        for (int i = 0; i < childCount; i++) {
            s0_2 holder = RecyclerView.M(recyclerView.f.x(i));
            if (holder != null && (position = holder.c) >= start && position <= end) {
                if (position == from) {
                    holder.l(to - from, false);
                } else {
                    holder.l(inBetweenOffset, false);
                }
                recyclerView.y0.f = true;
            }
        }
        ArrayList cachedViews = recyclerView.c.c;
        if (from < to) {
            end = to;
            start = from;
            inBetweenOffset = -1;
        }
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            s0_2 holder = (s0_2) cachedViews.get(i);
            if (holder != null && (position = holder.c) >= start && position <= end) {
                if (position == from) {
                    holder.l(to - from, false);
                } else {
                    holder.l(inBetweenOffset, false);
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.B0 = true;
    }

    public RecyclerUpdater(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
